/*
 * Tests each view state class by attaching a recording view, issuing commands, detaching, issuing
 * more, and then attaching a fresh recorder. The fresh recorder's log shows what the state kept
 * and replayed. Recorder wraps the view interface in a java.lang.reflect.Proxy that writes each
 * call as text, so the expected lists compare names and arguments directly.
 */
package ru.talneren.superdom.presentation.activity.boundary

import java.lang.reflect.Proxy
import moxy.MvpView
import moxy.viewstate.MvpViewState
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.talneren.superdom.data.http.model.response.data.FilterData

/**
 * Each view state through Moxy's attach / detach: calls reach the attached view, and a view
 * attached later gets what the command's strategy kept.
 */
class ViewStatesTest {

    /** A view of type V that writes down each call: "name(args)". */
    private class Recorder<V : MvpView>(type: Class<V>) {
        /**
         * Entries look like "goDetail(a)". A call with no parameters has null args and gives "()",
         * and several arguments are joined with ", ", as in "setErrorMessage(t, 1)".
         */
        val calls = mutableListOf<String>()

        /**
         * hashCode, equals and toString are answered by identity and are not logged, so calls
         * holds only view methods.
         */
        @Suppress("UNCHECKED_CAST")
        val view = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
            when (method.name) {
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args[0]
                "toString" -> "Recorder"
                else -> {
                    calls += method.name + (args?.joinToString(prefix = "(", postfix = ")") ?: "()")
                    // Null is the result of every logged call; a view method with a primitive
                    // return type would throw on unboxing.
                    null
                }
            }
        } as V
    }

    /**
     * Attaching makes the state replay what it kept straight into the new recorder, whose calls
     * are then returned.
     */
    private fun <V : MvpView> replayTo(state: MvpViewState<V>, type: Class<V>): List<String> =
        Recorder(type).also { state.attachView(it.view) }.calls

    @Test
    fun publicZoneProfileViewKeepsTheLatestOfEachKindAndSkipsSkipCommands() {
        val state = `PublicZoneProfileView$$State`()
        val first = Recorder(PublicZoneProfileView::class.java)
        state.attachView(first.view)

        state.showProgress()
        state.showContent()
        state.showProgress()
        state.goLogin()
        state.goDetail("a")
        state.goDetail("b")
        state.detachView(first.view)
        state.showFavorites()

        assertEquals(listOf("showProgress()", "showContent()", "showProgress()", "goLogin()", "goDetail(a)", "goDetail(b)"), first.calls)
        // showFavorites, issued after detaching, is neither seen nor replayed. Of the rest, the
        // first showProgress gives way to the later one, goLogin is not kept, and goDetail(a)
        // gives way to goDetail(b).
        assertEquals(listOf("showContent()", "showProgress()", "goDetail(b)"), replayTo(state, PublicZoneProfileView::class.java))
    }

    @Test
    fun searchSavedEditorViewKeepsTheLatestSaveAndEveryError() {
        val state = `SearchSavedEditorView$$State`()
        val first = Recorder(SearchSavedEditorView::class.java)
        state.attachView(first.view)

        state.successSave("a")
        state.setErrorMessage("t", "1")
        state.successSave("b")
        state.detachView(first.view)
        state.setErrorMessage("t", "2")
        state.showProgress()

        assertEquals(listOf("successSave(a)", "setErrorMessage(t, 1)", "successSave(b)"), first.calls)
        // Every setErrorMessage stays, including the one issued while detached, and only the
        // latest successSave remains. showProgress issued while detached is kept as well.
        assertEquals(
            listOf("setErrorMessage(t, 1)", "successSave(b)", "setErrorMessage(t, 2)", "showProgress()"),
            replayTo(state, SearchSavedEditorView::class.java)
        )
    }

    @Test
    fun selectPlaceViewKeepsEveryCallInOrderButTheNewPlaceScreen() {
        val state = `SelectPlaceView$$State`()
        val first = Recorder(SelectPlaceView::class.java)
        state.attachView(first.view)
        // The list is built once, so the expected "initRecycler($filters)" uses the same list's
        // toString as the recorded call.
        val filters = arrayListOf(FilterData())

        state.openNewPlaceActivity(emptyList())
        state.updatePlacesOrRegistrationsAdapter(2)
        state.updateViewState(emptyList(), emptyList(), "building", "place")
        state.detachView(first.view)
        state.updatePlacesOrRegistrationsAdapter(5)
        state.initRecycler(filters)

        assertEquals(
            listOf("openNewPlaceActivity([])", "updatePlacesOrRegistrationsAdapter(2)", "updateViewState([], [], building, place)"),
            first.calls
        )
        // openNewPlaceActivity is not kept. Both adapter updates, the view-state update and the
        // later initRecycler are replayed in the order they were issued.
        assertEquals(
            listOf(
                "updatePlacesOrRegistrationsAdapter(2)",
                "updateViewState([], [], building, place)",
                "updatePlacesOrRegistrationsAdapter(5)",
                "initRecycler($filters)",
            ),
            replayTo(state, SelectPlaceView::class.java)
        )
    }
}
