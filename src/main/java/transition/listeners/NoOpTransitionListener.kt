package transition.listeners

import androidx.transition.Transition

// This default implementation will no op all events by default.
open class NoOpTransitionListener : Transition.TransitionListener {
    /**
     * Subclasses override only the callbacks they need; every other transition event is ignored.
     */
    override fun onTransitionPause(transition: Transition) {}

    override fun onTransitionResume(transition: Transition) {}

    override fun onTransitionStart(transition: Transition) {}

    override fun onTransitionEnd(transition: Transition) {}

    override fun onTransitionCancel(transition: Transition) {}
}
