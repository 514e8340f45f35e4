package com.branelor.media.forms.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import androidx.fragment.app.viewModels
import com.branelor.arviola.R
import com.google.android.material.button.MaterialButton
import app.common.base.NavigationViewModel as BaseViewModel
import extensions.getThemeColor
import dagger.hilt.android.AndroidEntryPoint
import formsbinding.FormsFragmentBinding

@AndroidEntryPoint
class FormsFragment : Hilt_FormsFragment<FormsFragmentBinding>() {

    lateinit var selectedButton: MaterialButton

    val viewModel: FormsViewModel by viewModels()

    override fun getLayoutId(): Int {
        return R.layout.forms_fragment
    }

    override val baseViewModel: BaseViewModel
        get() = viewModel

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    override fun setupViews() {
        viewModel.forms.observe(viewLifecycleOwner) {
        }

        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            animateOverlay(isLoading)
        }

        viewModel.organizationName.observe(viewLifecycleOwner) {
        }

        viewModel.filteredForms.observe(viewLifecycleOwner) {
        }
    }

    /**
     * Fades loadingOverlay in when show is true and out otherwise. Showing takes 300 ms and hiding
     * takes 250 ms.
     */
    fun animateOverlay(show: Boolean) {
        val timing = if (show) 300L else 250L

        AnimatorSet().apply {
            // A duration set on the AnimatorSet overrides the durations of its child animators, so
            // the colour and alpha fades finish together.
            duration = timing
            addListener(object : AnimatorListenerAdapter() {
                // The overlay is made visible before the first frame, so the fade-in can be seen.
                // When hiding, it stays visible until the fade ends.
                override fun onAnimationStart(animation: Animator) {
                    if (show) {
                        binding.loadingOverlay.visibility = View.VISIBLE
                    }
                }

                // The overlay is set to GONE only after it has fully faded, so it leaves the
                // layout once it is transparent.
                override fun onAnimationEnd(animation: Animator) {
                    if (!show) {
                        binding.loadingOverlay.visibility = View.GONE
                    }
                }
            })

            playTogether(
                ValueAnimator().apply {
                    val baseColor = requireContext().getThemeColor(android.R.attr.colorBackground)
                    // An alpha of 0xE6 is 230 of 255, about 90% opaque, over the theme's
                    // background RGB.
                    val overlayColor = Color.argb(
                        0xE6,
                        Color.red(baseColor),
                        Color.green(baseColor),
                        Color.blue(baseColor)
                    )

                    // The start and end colours swap with show: transparent to overlay when
                    // showing, and overlay to transparent when hiding.
                    setIntValues(
                        if (show) Color.TRANSPARENT
                        else overlayColor,
                        if (show) overlayColor
                        else Color.TRANSPARENT
                    )

                    // ArgbEvaluator blends each channel separately. Without it the packed ints
                    // would be interpolated as plain numbers and the colours would go wrong.
                    setEvaluator(ArgbEvaluator())
                    addUpdateListener { animator ->
                        binding.loadingOverlay.setBackgroundColor(animator.animatedValue as Int)
                    }
                },
                AnimatorSet().apply {

                    // The alpha fade runs alongside the background colour fade.
                    val loadingOverlayTransition = ObjectAnimator.ofFloat(
                        binding.loadingOverlay,
                        View.ALPHA,
                        if (show) 0f else 1f,
                        if (show) 1f else 0f
                    )

                    play(loadingOverlayTransition)
                })
        }.start()
    }

}
