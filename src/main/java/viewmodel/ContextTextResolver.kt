/*
 * Turns string and drawable resource ids into values. An instance does this from the Context it
 * holds; the companion and the extension functions do it through a BaseViewModel's own getString
 * and getDrawable. The companion's many names each do one of three things: give a plain string, a
 * formatted string, or a drawable.
 */
package viewmodel

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/**
 * Resolves string and drawable resources against a context. The static forms resolve through the
 * given view model, so they use the resolver that the view model was built with.
 */
open class ContextTextResolver(private val context: Context) {
    /**
     * args fill the string's format placeholders, so a placeholder with no matching argument makes
     * the formatting throw.
     */
    fun getString(@StringRes id: Int, vararg args: Any?): String = context.getString(id, *args)

    /**
     * ContextCompat resolves the drawable with the context's theme; an unknown id throws rather
     * than returning null.
     */
    fun getDrawable(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    companion object {
        @JvmStatic fun getString(viewModel: BaseViewModel, @StringRes id: Int): String = viewModel.getString(id)

        @JvmStatic fun getFormattedString(viewModel: BaseViewModel, @StringRes id: Int, vararg args: Any?): String =
            viewModel.getString(id, *args)

        @JvmStatic fun getDrawable(viewModel: BaseViewModel, @DrawableRes id: Int): Drawable? = viewModel.getDrawable(id)

        @JvmStatic fun getText(viewModel: BaseViewModel, @StringRes id: Int): String = viewModel.getString(id)

        @JvmStatic fun string(viewModel: BaseViewModel, @StringRes id: Int): String = viewModel.getString(id)

        @JvmStatic fun text(viewModel: BaseViewModel, @StringRes id: Int): String = viewModel.getString(id)

        @JvmStatic fun format(viewModel: BaseViewModel, @StringRes id: Int, vararg args: Any?): String =
            viewModel.getString(id, *args)

        // The parameter named context is the view model, not an Android Context.
        @JvmStatic fun resolve(context: BaseViewModel, @StringRes resId: Int): String = context.getString(resId)
    }
}

/** The dependencies that a view model is built with: its text resolver. */
typealias ViewModelDependencies = ContextTextResolver

typealias BaseViewModel = base.BaseViewModel

fun BaseViewModel.res(@StringRes id: Int): String = getString(id)

fun BaseViewModel.drawable(@DrawableRes id: Int): Drawable? = getDrawable(id)
