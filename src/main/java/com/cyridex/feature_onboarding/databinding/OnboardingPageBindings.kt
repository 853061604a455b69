/*
 * Hand-written view bindings for the onboarding pages, a testimonial card and two merge-style
 * custom view contents. Page and card bindings look up children under their own root. The merge
 * bindings inflate into the parent and look their children up there, so the parent is also their
 * root. Every lookup uses requireViewById, which throws at creation when an id is missing.
 */
package com.cyridex.feature_onboarding.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.cyridex.feature_onboarding.R

/** Onboarding page 3: title, answer and two feature rows. */
class FragmentStep3Binding(private val rootView: View, val titleText: TextView, val answerText: TextView,
    val searchWebText: TextView, val generateImagesText: TextView) : ViewBinding {
    override fun getRoot() = rootView
    companion object {
        /**
         * Resolves the four text views in constructor order. The primary constructor is public
         * too, so views already held can also be passed in directly.
         */
        @JvmStatic fun bind(v: View) = FragmentStep3Binding(v, v.requireViewById(R.id.titleText), v.requireViewById(R.id.answerText),
            v.requireViewById(R.id.searchWebText), v.requireViewById(R.id.generateImagesText))
    }
}

/** Onboarding page 4: title and the testimonials list. */
class FragmentStep4Binding(private val rootView: View, val titleText: TextView, val feedbackList: RecyclerView) : ViewBinding {
    override fun getRoot() = rootView
    companion object {
        @JvmStatic fun bind(v: View) = FragmentStep4Binding(v, v.requireViewById(R.id.titleText), v.requireViewById(R.id.feedbackList))
    }
}

/** One testimonial card. */
class ItemFeedbackBinding(private val rootView: View, val titleText: TextView, val contentText: TextView) : ViewBinding {
    override fun getRoot() = rootView
    companion object {
        /**
         * Inflates detached, then adds on request, so the card keeps layout params from parent. A
         * null parent with attach true adds nothing.
         */
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): ItemFeedbackBinding {
            val v = inflater.inflate(R.layout.item_feedback, parent, false).also { if (attach) parent?.addView(it) }
            return ItemFeedbackBinding(v, v.requireViewById(R.id.titleText), v.requireViewById(R.id.contentText))
        }
    }
}

/** The Continue button's content, merged into the button view. */
class ViewContinueButtonBinding(private val rootView: ViewGroup, val label: TextView, val icon: ImageView) : ViewBinding {
    override fun getRoot() = rootView
    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup): ViewContinueButtonBinding {
            // With a parent given and no attachToRoot argument, the layout's children are added to
            // the parent, so the label and icon are searched for in the parent afterwards.
            inflater.inflate(R.layout.view_continue_button, parent)
            return ViewContinueButtonBinding(parent, parent.requireViewById(R.id.label), parent.requireViewById(R.id.continueIcon))
        }
    }
}

/** A plan card's content, merged into the plan view. */
class ViewPlanCheckerBinding(private val rootView: ViewGroup, val title: TextView, val subtitle: TextView, val price: TextView,
    val period: TextView, val bestOfferBadge: View, val trialSwitch: SwitchCompat, val backgroundView: View) : ViewBinding {
    override fun getRoot() = rootView
    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, p: ViewGroup): ViewPlanCheckerBinding {
            inflater.inflate(R.layout.view_plan_checker, p)
            // The title is looked up by id planTitle and the rest by ids matching their property
            // names, all in the parent after the merge inflation.
            return ViewPlanCheckerBinding(p, p.requireViewById(R.id.planTitle), p.requireViewById(R.id.subtitle), p.requireViewById(R.id.price),
                p.requireViewById(R.id.period), p.requireViewById(R.id.bestOfferBadge), p.requireViewById(R.id.trialSwitch),
                p.requireViewById(R.id.backgroundView))
        }
    }
}
