/*
 * Declares an enum with no constants, so it has no values.
 */
package ru.talneren.superdom.construction.profile.domain.model

enum class ProfileButtonActionEnum
