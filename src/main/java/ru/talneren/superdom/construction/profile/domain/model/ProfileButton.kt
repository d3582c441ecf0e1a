/*
 * Declares an empty class; it has no fields or methods.
 */
package ru.talneren.superdom.construction.profile.domain.model

class ProfileButton
