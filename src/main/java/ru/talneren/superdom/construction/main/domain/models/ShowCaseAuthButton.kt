/*
 * Declares an empty class with no members, state or behaviour.
 */
package ru.talneren.superdom.construction.main.domain.models

class ShowCaseAuthButton
