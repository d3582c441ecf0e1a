/*
 * Drives GlideImageLoader under Robolectric. Each test configures a request in the load lambda,
 * points it at a real PNG in a temporary folder, a missing file or an empty string, and checks the
 * order of callback names collected in events. awaitEvents joins Glide's background decoding with
 * the callbacks on the main looper. JUnit makes a new instance for each test, so loader and events
 * start fresh every time.
 */
package ru.talneren.superdom.core.utils.imageLoader.glide

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.talneren.superdom.R
import ru.talneren.superdom.core.utils.imageLoader.transformations.RoundedCornersImage
import ru.talneren.superdom.core.utils.imageLoader.transformations.ScaleType

@RunWith(RobolectricTestRunner::class)
class GlideImageLoaderTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val context = RuntimeEnvironment.getApplication()
    private val loader = GlideImageLoader(context)
    /**
     * Callbacks append their names here in firing order. The assertions compare whole lists, so an
     * extra callback also fails a test.
     */
    private val events = mutableListOf<String>()

    private fun imageFile(): String {
        // newFile throws if the name already exists, so this can run only once per test. The rule
        // deletes the folder afterwards.
        val file = folder.newFile("plan.png")
        val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }

    /** Glide decodes on its own threads and answers on the main looper. */
    private fun awaitEvents(count: Int) {
        // This is at most 200 rounds of 10 ms, about two seconds. It returns once count events are
        // in; on timeout it returns quietly, and the assertion that follows reports the failure.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (events.size >= count) return
            Thread.sleep(10)
        }
    }

    @Test
    fun loadsIntoTheImageView() {
        // The view is laid out to 100×100 so it has a size, since Glide's view targets wait for a
        // size before loading.
        val imageView = ImageView(context).apply { layout(0, 0, 100, 100) }

        loader.load(imageFile()) {
            it.imageView = imageView
            it.scaleType = ScaleType.CIRCLE_CROP
            it.transformations = listOf(RoundedCornersImage(4))
            // Checks that onSuccess runs only after the drawable is already in the view.
            it.onSuccess = { drawable -> events += "success"; assertSame(drawable, imageView.drawable) }
            it.onError = { events += "error" }
        }
        awaitEvents(1)

        assertEquals(listOf("success"), events)
        assertNotNull(imageView.drawable)
    }

    @Test
    fun withoutAnImageViewTheCallbacksGetThePlaceholderThenTheImage() {
        val changes = mutableListOf<Drawable>()

        loader.load(imageFile()) {
            it.placeholderResId = R.drawable.ic_compare
            it.onChange = { drawable -> events += "change"; changes += drawable }
            it.onSuccess = { drawable -> events += "success"; assertSame(changes.last(), drawable) }
        }
        // Three events are expected: the placeholder and then the loaded image each reach
        // onChange, and onSuccess then gets the same drawable as the last change.
        awaitEvents(3)

        assertEquals(listOf("change", "change", "success"), events)
    }

    @Test
    fun aFailingUrlGivesTheErrorImageAndOnError() {
        loader.load(folder.root.absolutePath + "/missing.png") {
            it.errorResId = R.drawable.ic_favourite
            it.onChange = { events += "change" }
            it.onSuccess = { events += "success" }
            it.onError = { events += "error" }
        }
        // The error image counts as one change, and onSuccess must never fire.
        awaitEvents(2)

        assertEquals(listOf("change", "error"), events)
    }

    @Test
    fun anEmptyUrlLoadsNothing() {
        val imageView = ImageView(context)

        loader.load("") {
            it.imageView = imageView
            it.placeholderResId = R.drawable.ic_compare
            it.onChange = { events += "change" }
            it.onSuccess = { events += "success" }
            it.onError = { events += "error" }
        }
        // No event is expected, so this waits the full two seconds, giving any late callback time
        // to land in events.
        awaitEvents(1)

        assertTrue(events.isEmpty())
        // Not even the placeholder is set, so an empty url never touches the view.
        assertEquals(null, imageView.drawable)
    }
}
