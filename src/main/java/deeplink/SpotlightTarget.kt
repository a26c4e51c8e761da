/*
 * Describes one spot to highlight: its anchor point, shape, effect, optional view and listener.
 * Equality and hash use only the target id, which is how Spotlight's merge recognises a target
 * again. Builder starts from an anchor at the origin, Circle(100f) and an empty effect.
 */
package deeplink

import android.graphics.PointF
import android.view.View
import com.takusemba.spotlight.shape.Shape

class SpotlightTarget {
    private val targetId: Int
    val anchor: PointF
    val shape: Shape
    val effect: com.takusemba.spotlight.effet.Effect
    val view: View?
    val listener: com.takusemba.spotlight.OnTargetListener?

    constructor(
        targetId: Int,
        anchor: PointF,
        shape: Shape,
        effect: com.takusemba.spotlight.effet.Effect,
        view: View?,
        listener: com.takusemba.spotlight.OnTargetListener?
    ) {
        this.targetId = targetId
        this.anchor = anchor
        this.shape = shape
        this.effect = effect
        this.view = view
        this.listener = listener
    }

    /**
     * Anchor, shape and the other fields are ignored, so two targets with the same id are equal
     * even at different positions.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (javaClass != other?.javaClass) {
            return false
        }

        val target = other as SpotlightTarget?

        return targetId == target!!.targetId
    }

    override fun hashCode(): Int {
        return targetId
    }

    class Builder {
        companion object {
            private val defaultAnchor = PointF(0f, 0f)
            private val defaultShape = com.takusemba.spotlight.shape.Circle(100f)
            private val defaultEffect: com.takusemba.spotlight.effet.Effect = com.takusemba.spotlight.effet.EmptyEffect()
        }

        /**
         * Left at -1, every target built without setTargetId equals every other such target.
         */
        private var targetId = -1
        private var anchor: PointF
        private var shape: Shape
        private var effect: com.takusemba.spotlight.effet.Effect
        private var view: View? = null

        init {
            anchor = defaultAnchor
            shape = defaultShape
            effect = defaultEffect
        }

        fun setAnchorXY(x: Float, y: Float): Builder {
            setAnchor(PointF(x, y))
            return this
        }

        fun setAnchor(anchor: PointF): Builder {
            this.anchor = anchor
            return this
        }

        /**
         * Centre of the view in window coordinates: a view at (100, 200) of size 50×80 gives (125,
         * 240); a view not yet laid out has size 0, giving its corner.
         */
        fun anchorToView(view: View): Builder {
            val location = IntArray(2)
            view.getLocationInWindow(location)
            setAnchorXY(
                location[0] + view.width / 2f,
                location[1] + view.height / 2f
            )

            return this
        }

        fun setTargetId(id: Int): Builder {
            this.targetId = id
            return this
        }

        fun setOverlay(overlay: View): Builder {
            this.view = overlay
            return this
        }

        fun setShape(shape: Shape): Builder {
            this.shape = shape
            return this
        }

        /**
         * Listener is always null and effect always the default, since the builder sets neither.
         */
        fun build(): SpotlightTarget {
            return SpotlightTarget(targetId, anchor, shape, effect, view, null)
        }
    }
}
