/*
 * Collects static helpers and a small activity-result contract in one class. The companion object
 * holds byte helpers (little-endian integers, deflate and inflate), a chain pass that turns
 * ConstraintWidgetContainer chains into LinearSystem constraints, and the hibernation flow:
 * hibernateSelected gathers uris and calls hibernateApps, which sorts them into buckets, may stop
 * early through handleHibernationSetup, and sends package names from filterPackageNames to a
 * foreground service. updateAppMenu sets toolbar item visibility from AppDetails, and a few
 * coroutine helpers share the NO_THREAD_ELEMENTS sentinel. Each instance fixes a mode when it is
 * built, and createIntent, getSynchronousResult and parseResult all switch on that mode.
 */
package unnamed

import android.accounts.Account
import android.app.Activity
import android.app.Notification
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.RestrictionsManager
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.os.UserHandle
import android.util.ArrayMap
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.appcompat.widget.Toolbar

import com.rennotix.greenify.AccessibilityDispatcher
import com.rennotix.greenify.HibernationRestrictedService
import com.rennotix.greenify.HibernationService
import com.rennotix.greenify.R
import com.rennotix.greenify.engine.data.GreenifiedAppsProvider
import com.rennotix.greenify.guide.NewUserGuideActivity
import com.rennotix.greenify.utils.Hacks.AppOpsManager
import com.rennotix.island.IslandPermission
import com.rennotix.island.IslandPermission.RequestSender

import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.Comparator
import java.util.stream.Collectors
import java.util.stream.Stream
import java.util.zip.DataFormatException
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream
import java.util.zip.Inflater

/**
 * mode is read by createIntent, getSynchronousResult and parseResult. 0 treats the input as a
 * permission array, 1 passes an Intent through, and any other value treats the input as an
 * IntentSenderRequest. The mode cannot change after construction, so one instance serves one kind
 * of request.
 */
class ActivityResultHelper(@JvmField val mode: Int) {

    companion object {
        @JvmField
        val DEFAULT = k9()

        @JvmField
        val CONDITION_FALSE = SuspendSymbol(6, "CONDITION_FALSE")

        /**
         * Sentinel compared by identity. processResumeValue returns it when the context has
         * nothing to count, and restoreThreadContext returns at once when it receives it, so both
         * calls must use this same object.
         */
        @JvmField
        val NO_THREAD_ELEMENTS = SuspendSymbol(6, "NO_THREAD_ELEMENTS")

        /**
         * Writes the low 16 bits of value as two bytes, low byte first, through writeLongLE.
         * Higher bits are dropped, so 0x12345 writes 0x45 then 0x23.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun writeShort(byteArrayOutputStream: ByteArrayOutputStream, value: Int) {
            writeLongLE(byteArrayOutputStream, value.toLong(), widthInBytes = 2)
        }

        /**
         * Returns the package that owns a fixed string resource in R, which can differ from the
         * running package. If the id cannot be resolved, Resources.NotFoundException is caught and
         * context.packageName is returned instead.
         */
        @JvmStatic
        fun resolvePackageName(context: Context): String {
            return try { context.resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue)
            } catch (notFoundException: Resources.NotFoundException) { context.packageName }
        }

        @JvmStatic
        fun logQuietly(context: Context, throwable: Throwable) {
            try {
                Intrinsics.checkNotNull(context, "context")
                Intrinsics.checkNotNull(throwable, "throwable")
            } catch (exception: Exception) { }
        }

        // Collects the widgets of each chain, then adds the chain's constraints to the solver.
        @JvmStatic
        fun applyChainConstraints(
            container: ConstraintWidgetContainer, system: LinearSystem, widgets: ArrayList<Any?>?, orientation: Int
        ) {
            // Anchors come in begin/end pairs. Orientation 0 uses horizontalChainsSize,
            // horizontalChainsArray and the pair at index 0 and 1. Any other orientation uses
            // verticalChainsSize, verticalChainsArray and the pair at index 2 and 3.
            val anchorOffset: Int
            val chainCount: Int
            val chainHeads: Array<ChainHead>
            if (orientation == 0) {
                chainCount = container.horizontalChainsSize
                chainHeads = container.horizontalChainsArray
                anchorOffset = 0
            } else {
                chainCount = container.verticalChainsSize
                chainHeads = container.verticalChainsArray
                anchorOffset = 2
            }
            // Only the first chainCount entries of the array are chains. Each one is walked once
            // to fill its cached fields and then, if the widgets list selects it, turned into
            // solver constraints.
            for (chainIndex in 0 until chainCount) {
                val head = chainHeads[chainIndex]
                val first = head.first
                var chainEndTarget: SolverVariable? = null
                // head.defined marks a chain head as already walked. Later calls skip this walk and
                // reuse the fields it cached on the head.
                if (!head.defined) {
                    // The walk picks anchors and link slots by the head's own orientation. The
                    // constraint pass below uses the orientation argument instead. offset 0 or 2
                    // picks the begin anchor, and offset + 1 picks the end anchor.
                    val dimension = head.orientation
                    val offset = dimension * 2
                    var widget: ConstraintWidget = first
                    var previous: ConstraintWidget = widget
                    var done = false
                    while (!done) {
                        // head.widgetsCount counts every widget walked, including those whose
                        // visibility is 8. head.widgetsMatchCount counts only the matched widgets.
                        // Further down, equal nonzero counts select strength 8.
                        head.widgetsCount++
                        widget.nextChainWidget[dimension] = null
                        // Both links for this dimension are cleared before the widget is visited,
                        // so a chain rebuilt with other widgets keeps no stale successor from an
                        // earlier walk. The successor link is set again when the next widget is
                        // reached.
                        widget.listNextMatchConstraintsWidget[dimension] = null
                        val anchors = widget.listAnchors
                        if (widget.visibility != 8) {
                            widget.j(dimension)
                            anchors[offset].margin
                            anchors[offset + 1].margin
                            anchors[offset].margin
                            anchors[offset + 1].margin
                            // head.firstVisibleWidget ends up as the first widget whose visibility
                            // is not 8, and head.lastVisibleWidget as the last such widget.
                            if (head.firstVisibleWidget == null) {
                                head.firstVisibleWidget = widget
                            }
                            head.lastVisibleWidget = widget
                            val behaviour = widget.listDimensionBehaviors[dimension]
                            if (behaviour == 3) {
                                val matchType = widget.resolvedMatchConstraintDefault[dimension]
                                if (matchType == 0 || matchType == 3 || matchType == 2) {
                                    head.widgetsMatchCount++
                                    val weight = widget.weight[dimension]
                                    // Only positive weights add to head.totalWeight. Below, a
                                    // negative weight sets head.hasUndefinedWeights and any other
                                    // weight sets head.hasDefinedWeights, and
                                    // head.hasComplexMatchWeights is set once both have been seen.
                                    if (weight > 0.0f) {
                                        head.totalWeight += weight
                                    }
                                    if (widget.visibility != 8 && behaviour == 3 && (matchType == 0 || matchType == 3)) {
                                        if (weight < 0.0f) {
                                            head.hasUndefinedWeights = true
                                        } else {
                                            head.hasDefinedWeights = true
                                        }
                                        if (head.weightedMatchConstraintsWidgets == null) {
                                            head.weightedMatchConstraintsWidgets = ArrayList()
                                        }
                                        head.weightedMatchConstraintsWidgets.add(widget)
                                    }
                                    // head.firstMatchConstraintWidget is the first matched widget.
                                    // head.lastMatchConstraintWidget is the latest, and
                                    // listNextMatchConstraintsWidget links each matched widget to
                                    // the next one.
                                    if (head.firstMatchConstraintWidget == null) {
                                        head.firstMatchConstraintWidget = widget
                                    }
                                    val lastMatched = head.lastMatchConstraintWidget
                                    if (lastMatched != null) {
                                        lastMatched.listNextMatchConstraintsWidget[dimension] = widget
                                    }
                                    head.lastMatchConstraintWidget = widget
                                }
                                if (dimension == 0) {
                                    if (widget.matchConstraintDefaultWidth == 0 && widget.matchConstraintMinWidth == 0) {
                                        widget.matchConstraintMaxWidth
                                    }
                                } else if (widget.matchConstraintDefaultHeight == 0 && widget.matchConstraintMinHeight == 0) {
                                    widget.matchConstraintMaxHeight
                                }
                            }
                        }
                        // nextChainWidget links every walked widget to its successor, including
                        // widgets whose visibility is 8. The spread loops below skip over those.
                        if (previous !== widget) { previous.nextChainWidget[dimension] = widget }
                        // The next widget is the owner of this widget's end-anchor target, and it
                        // is accepted only if that owner's begin anchor points straight back here.
                        // For example, A.end -> B.begin together with B.begin -> A.end continues
                        // to B, but if B.begin points to C, the chain ends at A.
                        val nextTarget = anchors[offset + 1].target
                        var next: ConstraintWidget?
                        if (nextTarget != null) {
                            val candidate = nextTarget.owner
                            next = candidate
                            val backTarget = candidate.listAnchors[offset].target
                            if (backTarget == null || backTarget.owner !== widget) {
                                next = null
                            }
                        } else {
                            next = null
                        }
                        // At the chain's end, widget stays on the last element, so head.last below
                        // becomes the last widget walked.
                        if (next == null) {
                            next = widget
                            done = true
                        }
                        previous = widget
                        widget = next
                    }
                    val firstVisible = head.firstVisibleWidget
                    if (firstVisible != null) { firstVisible.listAnchors[offset].margin }
                    val lastVisible = head.lastVisibleWidget
                    if (lastVisible != null) { lastVisible.listAnchors[offset + 1].margin }
                    // head.last is the last widget walked, whether visible or not. It differs from
                    // head.lastVisibleWidget when trailing widgets have visibility 8.
                    head.last = widget
                    // The style head is the last widget only for dimension 0 with head.isRtl set.
                    // Otherwise it is the first widget.
                    if (dimension == 0 && head.isRtl) {
                        head.head = widget
                    } else { head.head = first }
                    head.hasComplexMatchWeights = head.hasDefinedWeights && head.hasUndefinedWeights
                }
                // Set after the walk, so every later call on this head reuses the cached counts,
                // weights and first and last widgets without rebuilding them.
                head.defined = true
                // A null widgets list selects every chain. Otherwise only chains whose first
                // widget is in the list get constraints, although all heads have already been
                // walked and marked defined above.
                if (widgets == null || widgets.contains(first)) {
                    val last = head.last
                    val firstVisible = head.firstVisibleWidget
                    var lastVisible = head.lastVisibleWidget
                    val styleHead = head.head
                    var totalWeights = head.totalWeight
                    val isWrapContent = container.listDimensionBehaviors[orientation] == 2
                    // The chain style is read from the style head: horizontalChainStyle for
                    // orientation 0, otherwise verticalChainStyle.
                    val style = if (orientation == 0) styleHead.horizontalChainStyle else styleHead.verticalChainStyle
                    // Styles 0, 1 and 2 select spread, spread-inside and packed. Any other value
                    // sets none of the three flags. Such a chain still gets the begin, end and
                    // weight constraints and the single-visible-widget centring, but none of the
                    // spread passes.
                    val isSpread = style == 0
                    val isSpreadInside = style == 1
                    val isPacked = style == 2
                    // Second walk over the same mutual anchor links, using anchorOffset from the
                    // orientation argument. It adds one begin constraint per widget, including
                    // widgets with visibility 8.
                    var widget: ConstraintWidget = first
                    var done = false
                    var containerAnchors: Array<ConstraintAnchor>
                    do {
                        containerAnchors = container.listAnchors
                        if (done) {
                            break
                        }
                        val begin = widget.listAnchors[anchorOffset]
                        // Begin constraints default to strength 4, and to 1 in a packed chain.
                        // Later lines may raise the strength to 5 or 8.
                        var strength = if (isPacked) 1 else 4
                        var margin = begin.margin
                        val behaviours = widget.listDimensionBehaviors
                        val isMatchSpread = behaviours[orientation] == 3 && widget.resolvedMatchConstraintDefault[orientation] == 0
                        val beginTarget = begin.target
                        // For every widget after the first, the gap is its own begin margin plus
                        // the margin of the anchor it points at, so margins 8 and 4 give 12. The
                        // first widget keeps only its own margin.
                        if (beginTarget != null && widget !== first) { margin = beginTarget.margin + margin }
                        if (isPacked && widget !== first && widget !== firstVisible) { strength = 8 }
                        val target = begin.target
                        if (target != null) {
                            // The greater-than constraint keeps begin at least margin past its
                            // target, at strength 6 for the first visible widget and 8 for the
                            // others. An equality with the same margin follows, using the strength
                            // chosen here.
                            if (widget === firstVisible) { system.addGreaterThan(begin.solverVariable, target.solverVariable, margin, 6) }
                            else { system.addGreaterThan(begin.solverVariable, target.solverVariable, margin, 8) }
                            // A widget with behaviour 3 and resolved default 0 outside a packed
                            // chain drops to strength 5. The first visible widget of a packed
                            // chain uses 5 when isInBarrier is set for this orientation. In every
                            // other case the earlier strength stands.
                            if (isMatchSpread && !isPacked) { strength = 5 }
                            val finalStrength = if (widget === firstVisible && isPacked && widget.isInBarrier[orientation]) 5 else strength
                            system.addEquality(begin.solverVariable, begin.target.solverVariable, margin, finalStrength)
                        }
                        val widgetAnchors = widget.listAnchors
                        // When the container's listDimensionBehaviors for this orientation is 2,
                        // each widget is also tied to the container's begin anchor.
                        if (isWrapContent) {
                            if (widget.visibility != 8 && behaviours[orientation] == 3) {
                                system.addGreaterThan(widgetAnchors[anchorOffset + 1].solverVariable, widgetAnchors[anchorOffset].solverVariable, 0, 5)
                            }
                            system.addGreaterThan(widgetAnchors[anchorOffset].solverVariable, containerAnchors[anchorOffset].solverVariable, 0, 8)
                        }
                        // Uses the same mutual check as the first walk. The loop ends when the end
                        // target is missing or when its owner does not point back.
                        val endTarget = widgetAnchors[anchorOffset + 1].target
                        var next: ConstraintWidget?
                        if (endTarget != null) {
                            val candidate = endTarget.owner
                            next = candidate
                            val backTarget = candidate.listAnchors[anchorOffset].target
                            if (backTarget == null || backTarget.owner !== widget) {
                                next = null
                            }
                        } else {
                            next = null
                        }
                        if (next != null) { widget = next }
                        else { done = true }
                    } while (true)
                    // End constraints are added only when the chain's last widget has an end
                    // target. They are attached to the last visible widget, which comes before
                    // head.last when trailing widgets have visibility 8.
                    if (lastVisible != null) {
                        val lastAnchors = last.listAnchors
                        val endIndex = anchorOffset + 1
                        if (lastAnchors[endIndex].target != null) {
                            val end = lastVisible.listAnchors[endIndex]
                            // If the last visible widget has behaviour 3 with default 0, the chain
                            // is not packed and the end target belongs to the container, its end
                            // is made equal at strength 5. In a packed chain the equality uses
                            // strength 4 and is added only when the target belongs to the
                            // container. Margins are negated because the end sits before its
                            // target.
                            if (lastVisible.listDimensionBehaviors[orientation] == 3 && lastVisible.resolvedMatchConstraintDefault[orientation] == 0 && !isPacked && end.target.owner === container) {
                                system.addEquality(end.solverVariable, end.target.solverVariable, -end.margin, 5)
                            } else if (isPacked) {
                                val endTarget = end.target
                                if (endTarget.owner === container) {
                                    system.addEquality(end.solverVariable, endTarget.solverVariable, -end.margin, 4)
                                }
                            }
                            // Any chain whose last widget has an end target also keeps the last
                            // visible end at most the margin before that target, at strength 6.
                            system.addLowerThan(end.solverVariable, last.listAnchors[endIndex].target.solverVariable, -end.margin, 6)
                        }
                    }
                    // In this mode the container's end must lie at least the last widget's end
                    // margin past that widget's end, so the container grows with the chain.
                    if (isWrapContent) {
                        val endIndex = anchorOffset + 1
                        val containerEnd = containerAnchors[endIndex].solverVariable
                        val lastEnd = last.listAnchors[endIndex]
                        system.addGreaterThan(containerEnd, lastEnd.solverVariable, lastEnd.margin, 8)
                    }
                    // Ratio rows are built only when there are two or more weighted widgets. A
                    // single weighted widget is sized by the other constraints alone.
                    val matched = head.weightedMatchConstraintsWidgets
                    if (matched != null) {
                        val size = matched.size
                        if (size > 1) {
                            // When negative weights were seen but head.hasComplexMatchWeights is
                            // not set, the total becomes the matched count. Each negative weight
                            // then counts as 1.0 below.
                            if (head.hasUndefinedWeights && !head.hasComplexMatchWeights) {
                                totalWeights = head.widgetsMatchCount.toFloat()
                            }
                            // lastMatched and lastWeight remember the previous widget that had a
                            // nonzero weight. Each row therefore pairs neighbours in that filtered
                            // order, and zero-weight or skipped widgets are never paired.
                            var lastMatched: ConstraintWidget? = null
                            var lastWeight = 0.0f
                            for (index in 0 until size) {
                                val current = matched[index] as ConstraintWidget
                                var weight = current.weight[orientation]
                                val currentAnchors = current.listAnchors
                                if (weight < 0.0f) {
                                    // With head.hasComplexMatchWeights set, negative-weight widgets
                                    // get their own constraint and are left out of the ratio rows.
                                    if (head.hasComplexMatchWeights) {
                                        system.addEquality(currentAnchors[anchorOffset + 1].solverVariable, currentAnchors[anchorOffset].solverVariable, 0, 4)
                                        continue
                                    }
                                    weight = 1.0f
                                }
                                if (weight == 0.0f) {
                                    // A zero weight ties end to begin at strength 8, which gives
                                    // the widget zero length along this orientation.
                                    system.addEquality(currentAnchors[anchorOffset + 1].solverVariable, currentAnchors[anchorOffset].solverVariable, 0, 8)
                                } else {
                                    if (lastMatched != null) {
                                        val previousAnchors = lastMatched.listAnchors
                                        val previousBegin = previousAnchors[anchorOffset].solverVariable
                                        val endIndex = anchorOffset + 1
                                        val previousEnd = previousAnchors[endIndex].solverVariable
                                        val currentBegin = currentAnchors[anchorOffset].solverVariable
                                        val currentEnd = currentAnchors[endIndex].solverVariable
                                        // Each row states previousBegin - previousEnd + ratio *
                                        // (currentEnd - currentBegin) = 0, that is, previous
                                        // length = ratio * current length, with a constant of 0.
                                        val row = system.createRow()
                                        row.constantValue = 0.0f
                                        if (totalWeights != 0.0f && lastWeight != weight) {
                                            if (lastWeight == 0.0f) {
                                                row.variables.put(previousBegin, 1.0f)
                                                row.variables.put(previousEnd, -1.0f)
                                            } else if (weight == 0.0f) {
                                                row.variables.put(currentBegin, 1.0f)
                                                row.variables.put(currentEnd, -1.0f)
                                            } else {
                                                // The total cancels out, so ratio equals lastWeight
                                                // / weight. Weights 2 then 1 give ratio 2.0, which
                                                // makes the previous widget twice as long as the
                                                // current one.
                                                val ratio = lastWeight / totalWeights / (weight / totalWeights)
                                                row.variables.put(previousBegin, 1.0f)
                                                row.variables.put(previousEnd, -1.0f)
                                                row.variables.put(currentEnd, ratio)
                                                row.variables.put(currentBegin, -ratio)
                                            }
                                        } else {
                                            // Equal weights or a zero total give ratio 1, so
                                            // consecutive widgets get equal lengths. Three widgets
                                            // of weight 1 therefore end up the same size.
                                            row.variables.put(previousBegin, 1.0f)
                                            row.variables.put(previousEnd, -1.0f)
                                            row.variables.put(currentEnd, 1.0f)
                                            row.variables.put(currentBegin, -1.0f)
                                        }
                                        // The row is passed to the solver directly, without the
                                        // strength argument that the addEquality calls take.
                                        system.addConstraint(row)
                                    }
                                    lastWeight = weight
                                    lastMatched = current
                                }
                            }
                        }
                    }
                    // A single visible widget, or any packed chain, gets one constraint across the
                    // whole chain. It uses the style head's horizontalBiasPercent or
                    // verticalBiasPercent as bias.
                    if (firstVisible != null && (firstVisible === lastVisible || isPacked)) {
                        val begin = first.listAnchors[anchorOffset]
                        val lastAnchors = last.listAnchors
                        val endIndex = anchorOffset + 1
                        var end = lastAnchors[endIndex]
                        val beginTarget = begin.target
                        // The outer targets come from the chain's first and last widgets, which
                        // may have visibility 8. The anchors that are constrained belong to the
                        // first and last visible widgets.
                        val beginTargetVariable: SolverVariable? = if (beginTarget != null) beginTarget.solverVariable else null
                        val endTarget = end.target
                        val endTargetVariable: SolverVariable? = if (endTarget != null) endTarget.solverVariable else null
                        val firstBegin = firstVisible.listAnchors[anchorOffset]
                        if (lastVisible != null) {
                            end = lastVisible.listAnchors[endIndex]
                        }
                        // If either outer target is missing, no centring is added and the chain
                        // rests on the begin and end constraints added earlier. The centring uses
                        // strength 7.
                        if (beginTargetVariable != null && endTargetVariable != null) {
                            val bias = if (orientation == 0) styleHead.horizontalBiasPercent else styleHead.verticalBiasPercent
                            val beginMargin = firstBegin.margin
                            val endMargin = end.margin
                            system.addCentering(firstBegin.solverVariable, beginTargetVariable, beginMargin, bias, endTargetVariable, end.solverVariable, endMargin, 7)
                        }
                    } else if (isSpread && firstVisible != null) {
                        val matchCount = head.widgetsMatchCount
                        // Strength 8 applies only when every walked widget was matched, that is,
                        // when head.widgetsCount equals a nonzero head.widgetsMatchCount.
                        val applyFixedEquality = matchCount > 0 && head.widgetsCount == matchCount
                        // Visits only visible widgets, in order. Each one is centred with bias 0.5
                        // between the end of the previous visible widget and the begin of the
                        // next.
                        var previousVisible: ConstraintWidget = firstVisible
                        var current: ConstraintWidget? = previousVisible
                        while (current != null) {
                            var next: ConstraintWidget? = current.nextChainWidget[orientation]
                            // Skips widgets whose visibility is 8, so each constraint joins two
                            // widgets whose visibility is not 8.
                            while (next != null && next.visibility == 8) {
                                next = next.nextChainWidget[orientation]
                            }
                            // A widget is constrained when another visible widget follows it or
                            // when it is the last visible widget. With trailing widgets of
                            // visibility 8, next is null, and only lastVisible qualifies.
                            if (next != null || current === lastVisible) {
                                val currentAnchors = current.listAnchors
                                val begin = currentAnchors[anchorOffset]
                                val beginVariable = begin.solverVariable
                                val beginTarget = begin.target
                                var beginTargetVariable: SolverVariable? = if (beginTarget != null) beginTarget.solverVariable else null
                                // From the second visible widget on, the begin target is the
                                // previous visible widget's end. The first visible widget uses the
                                // begin target of the chain's first widget, which skips any
                                // leading widgets with visibility 8.
                                if (previousVisible !== current) {
                                    beginTargetVariable = previousVisible.listAnchors[anchorOffset + 1].solverVariable
                                } else if (current === firstVisible) {
                                    val chainStartTarget = first.listAnchors[anchorOffset].target
                                    beginTargetVariable = if (chainStartTarget != null) chainStartTarget.solverVariable else null
                                }
                                val beginMargin = begin.margin
                                val endIndex = anchorOffset + 1
                                var endMargin = currentAnchors[endIndex].margin
                                val nextAnchor: ConstraintAnchor?
                                val nextVariable: SolverVariable?
                                if (next != null) {
                                    val anchor = next.listAnchors[anchorOffset]
                                    nextAnchor = anchor
                                    nextVariable = anchor.solverVariable
                                } else {
                                    // The last visible widget is centred against the final end
                                    // target of the chain instead of against a following widget.
                                    val anchor = last.listAnchors[endIndex].target
                                    nextAnchor = anchor
                                    nextVariable = if (anchor != null) anchor.solverVariable else null
                                }
                                val endVariable = currentAnchors[endIndex].solverVariable
                                if (nextAnchor != null) {
                                    endMargin = nextAnchor.margin + endMargin
                                }
                                // For example, a previous end margin of 4 plus a begin margin of 6
                                // gives 10. The first and last visible widgets replace these sums
                                // with their own begin or end margin below.
                                var margin = previousVisible.listAnchors[endIndex].margin + beginMargin
                                if (beginVariable != null && beginTargetVariable != null && nextVariable != null && endVariable != null) {
                                    if (current === firstVisible) {
                                        margin = firstVisible.listAnchors[anchorOffset].margin
                                    }
                                    if (current === lastVisible) {
                                        endMargin = lastVisible.listAnchors[endIndex].margin
                                    }
                                    // Strength is 8 when every walked widget is matched and 5
                                    // otherwise. Bias 0.5 splits free space evenly on both sides.
                                    system.addCentering(beginVariable, beginTargetVariable, margin, 0.5f, nextVariable, endVariable, endMargin, if (applyFixedEquality) 8 else 5)
                                }
                            }
                            if (current.visibility != 8) {
                                previousVisible = current
                            }
                            current = next
                        }
                    } else if (isSpreadInside && firstVisible != null) {
                        val matchCount = head.widgetsMatchCount
                        val applyFixedEquality = matchCount > 0 && head.widgetsCount == matchCount
                        // Spread-inside constrains only the interior visible widgets in this loop.
                        // The first and last visible widgets are pinned to the chain's outer
                        // targets after the loop.
                        var previousVisible: ConstraintWidget = firstVisible
                        var current: ConstraintWidget? = previousVisible
                        while (current != null) {
                            var next: ConstraintWidget? = current.nextChainWidget[orientation]
                            while (next != null && next.visibility == 8) {
                                next = next.nextChainWidget[orientation]
                            }
                            if (current !== firstVisible && current !== lastVisible && next != null) {
                                // For the widget just before lastVisible, next is cleared. That
                                // widget is then centred between the previous visible end and
                                // lastVisible's begin, and the loop stops after it because current
                                // becomes null.
                                if (next === lastVisible) {
                                    next = null
                                }
                                val currentAnchors = current.listAnchors
                                val begin = currentAnchors[anchorOffset]
                                val beginVariable = begin.solverVariable
                                val previousAnchors = previousVisible.listAnchors
                                val endIndex = anchorOffset + 1
                                val beginTargetVariable = previousAnchors[endIndex].solverVariable
                                val beginMargin = begin.margin
                                val endMargin = currentAnchors[endIndex].margin
                                val nextAnchor: ConstraintAnchor?
                                val nextVariable: SolverVariable?
                                val endVariable: SolverVariable?
                                if (next != null) {
                                    val anchor = next.listAnchors[anchorOffset]
                                    nextAnchor = anchor
                                    nextVariable = anchor.solverVariable
                                    val anchorTarget = anchor.target
                                    endVariable = if (anchorTarget != null) anchorTarget.solverVariable else null
                                } else {
                                    val anchor = lastVisible.listAnchors[anchorOffset]
                                    nextAnchor = anchor
                                    nextVariable = if (anchor != null) anchor.solverVariable else null
                                    endVariable = currentAnchors[endIndex].solverVariable
                                }
                                val totalEndMargin = if (nextAnchor != null) nextAnchor.margin + endMargin else endMargin
                                val margin = previousVisible.listAnchors[endIndex].margin + beginMargin
                                // Interior strength is 8 when every walked widget is matched and 4
                                // otherwise.
                                val strength = if (applyFixedEquality) 8 else 4
                                if (beginVariable != null && beginTargetVariable != null && nextVariable != null && endVariable != null) {
                                    system.addCentering(beginVariable, beginTargetVariable, margin, 0.5f, nextVariable, endVariable, totalEndMargin, strength)
                                }
                            }
                            if (current.visibility != 8) {
                                previousVisible = current
                            }
                            current = next
                        }
                        // After the loop, the first visible begin is made equal to the chain's
                        // begin target and the last visible end to its end target, each at
                        // strength 5 with its own margin. A single visible widget is instead
                        // centred with bias 0.5 when both targets exist.
                        val firstBegin = firstVisible.listAnchors[anchorOffset]
                        val beginTarget = first.listAnchors[anchorOffset].target
                        val lastAnchors = lastVisible.listAnchors
                        val endIndex = anchorOffset + 1
                        val lastEnd = lastAnchors[endIndex]
                        val endTarget = last.listAnchors[endIndex].target
                        if (beginTarget != null) {
                            if (firstVisible !== lastVisible) {
                                system.addEquality(firstBegin.solverVariable, beginTarget.solverVariable, firstBegin.margin, 5)
                            } else if (endTarget != null) {
                                system.addCentering(firstBegin.solverVariable, beginTarget.solverVariable, firstBegin.margin, 0.5f, lastEnd.solverVariable, endTarget.solverVariable, lastEnd.margin, 5)
                            }
                        }
                        if (endTarget != null && firstVisible !== lastVisible) {
                            system.addEquality(lastEnd.solverVariable, endTarget.solverVariable, -lastEnd.margin, 5)
                        }
                    }
                    // For spread and spread-inside chains with two or more visible widgets, the
                    // whole visible range is also centred between the outer targets at strength 5
                    // with bias 0.5.
                    if ((isSpread || isSpreadInside) && firstVisible != null && firstVisible !== lastVisible) {
                        val firstAnchors = firstVisible.listAnchors
                        val begin = firstAnchors[anchorOffset]
                        // If lastVisible is null, it falls back to the first visible widget, and
                        // the end anchor then becomes that widget's own end, as set a few lines
                        // below.
                        if (lastVisible == null) {
                            lastVisible = firstVisible
                        }
                        val endIndex = anchorOffset + 1
                        val lastAnchors = lastVisible.listAnchors
                        var end = lastAnchors[endIndex]
                        val beginTarget = begin.target
                        val beginTargetVariable: SolverVariable? = if (beginTarget != null) beginTarget.solverVariable else null
                        val endTarget = end.target
                        var endTargetVariable: SolverVariable? = if (endTarget != null) endTarget.solverVariable else null
                        // When widgets whose visibility is 8 trail the last visible one, the end
                        // target is taken from the last widget in the chain instead.
                        if (last !== lastVisible) {
                            val lastTarget = last.listAnchors[endIndex].target
                            if (lastTarget != null) {
                                chainEndTarget = lastTarget.solverVariable
                            }
                            endTargetVariable = chainEndTarget
                        }
                        if (firstVisible === lastVisible) {
                            end = firstAnchors[endIndex]
                        }
                        if (beginTargetVariable != null && endTargetVariable != null) {
                            val beginMargin = begin.margin
                            val endMargin = lastAnchors[endIndex].margin
                            system.addCentering(begin.solverVariable, beginTargetVariable, beginMargin, 0.5f, endTargetVariable, end.solverVariable, endMargin, 5)
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun updatePoolingContainers(receiver: View) {
            val block = AllViewsBlock(receiver, null)
            val iterator = SequenceBuilderIterator()
            iterator.nextStep = CoroutineIntrinsics.createCoroutineUnintercepted(iterator, block, iterator)
            while (iterator.hasNext()) {
                val container = iterator.next() as View
                // Each visited view gets a PoolingContainerListenerHolder under the
                // pooling_container_listener_holder_tag tag. The holder is created on the first
                // visit and stored, so later visits reuse the same holder.
                var listenerHolder = container.getTag(R.id.pooling_container_listener_holder_tag) as PoolingContainerListenerHolder?
                if (listenerHolder == null) {
                    listenerHolder = PoolingContainerListenerHolder()
                    container.setTag(R.id.pooling_container_listener_holder_tag, listenerHolder)
                }
                val listeners = listenerHolder.listeners
                val lastIndex = listeners.lastIndex
                if (-1 < lastIndex) {
                    Intrinsics.checkNotNull(listeners.get(lastIndex), "listener")
                    throw NullPointerException()
                }
            }
        }

        /**
         * Compresses bytes at BEST_SPEED. use() closes the DeflaterOutputStream, which finishes
         * the deflate stream into out before toByteArray reads it. The stream does not free a
         * Deflater that was passed in, so end() runs in finally even when write throws.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun deflate(bytes: ByteArray): ByteArray {
            val deflater = Deflater(Deflater.BEST_SPEED)
            val out = ByteArrayOutputStream()
            try {
                DeflaterOutputStream(out, deflater).use { it.write(bytes) }
            } finally {
                deflater.end()
            }
            return out.toByteArray()
        }

        @JvmStatic
        fun logDebug(tag: String, format: String, arg: Any?) {
            if (Log.isLoggable("TRuntime.$tag", 3)) {
                String.format(format, arg)
            }
        }

        /**
         * Builds the same TRuntime. prefix that logDebug passes to Log.isLoggable, so "Foo" gives
         * "TRuntime.Foo".
         */
        @JvmStatic
        fun tagFor(className: String): String = "TRuntime.$className"

        /**
         * Returns System.identityHashCode in hex, so the text does not depend on any overridden
         * hashCode, and a null argument gives "0".
         */
        @JvmStatic
        fun identityHexString(o: Any?): String { return java.lang.Integer.toHexString(System.identityHashCode(o)) }

        /**
         * Returns false only when handleHibernationSetup asks to stop. Every other path returns
         * true, including when no service is started. By the time that stop can happen, the
         * scheduled entries are already cleared and greenify packages are already frozen, because
         * those steps run first.
         */
        @JvmStatic
        fun hibernateApps(
            ctx: Context, model: HibernatorClient, packageUids: Collection<*>,
            forcedHibernationFor: HibernationMode?, byUser: Boolean, ask: Boolean,
            lock: Boolean
        ): Boolean {
            // Each uri lands in at most one bucket. normal and shallow feed the service intent,
            // and greenify goes to IslandHelper.freezePackages.
            val normal = ArrayList<Uri>()
            val shallow = ArrayList<Uri>()
            val greenify = ArrayList<Uri>()
            // Shallow mode is offered only when PackageChecker.isRestricted is false.
            // canShallowHibernateByDefault also needs the ShallowHibernationByDefault preference
            // to be enabled.
            val shallowSupported = !PackageChecker.isRestricted(ctx)
            val canShallowHibernateByDefault = shallowSupported && PreferenceKeys.ShallowHibernationByDefault.isEnabled(ctx)
            for (packageUid in packageUids as Collection<Uri>) {
                // A non-null forcedHibernationFor applies to every uri. Otherwise each uri uses
                // its stored entry's mode, and a uri with no entry counts as
                // HibernationMode.Normal.
                val forcedModeForPackage: HibernationMode = if (forcedHibernationFor != null) {
                    forcedHibernationFor
                } else {
                    val entry = model.find(packageUid)
                    if (entry != null) entry.mode else HibernationMode.Normal
                }
                // Ordinals 1, 2 and 3 are the modes that updateAppMenu checks as deep_by_island,
                // normal and shallow. Any other ordinal, including 0, follows the
                // shallow-by-default preference.
                when (forcedModeForPackage.ordinal) {
                    1 -> {
                        val delegation: Int
                        // A non-package uri always counts as delegation 1. For a package, the
                        // deleg column of its GreenifiedAppsProvider row is read, and a null
                        // cursor or an empty result gives 0.
                        if (!PackageUris.isPackage(packageUid)) {
                            delegation = 1
                        } else {
                            val cursor = model.query(GreenifiedAppsProvider.buildAppUri(packageUid), arrayOf("deleg"))
                            delegation = cursor?.use {
                                if (it.moveToFirst()) { it.getInt(0) } else { 0 }
                            } ?: 0
                        }
                        // Delegation 0 goes to normal and 1 goes to greenify. Any other value puts
                        // the uri in no bucket, so this call does not hibernate it.
                        when (delegation) {
                            0 -> normal.add(packageUid)
                            1 -> greenify.add(packageUid)
                        }
                    }
                    2 -> normal.add(packageUid)
                    3 -> {
                        if (shallowSupported) { shallow.add(packageUid) }
                        else { normal.add(packageUid) }
                    }
                    else -> {
                        if (canShallowHibernateByDefault) { shallow.add(packageUid) }
                        else { normal.add(packageUid) }
                    }
                }
            }
            // Removes every uri in packageUids from the scheduled_hibernate preferences, both
            // under uri.toString() and, for package uris, under the scheme-specific part. apply()
            // updates the in-memory preferences at once and writes to disk in the background.
            val pref = SharedHelper.getPrefs(ctx, "scheduled_hibernate")
            val editor = pref.delegate.edit()
            for (uid in packageUids as Collection<Uri>) {
                editor.remove(uid.toString())
                if (PackageUris.isPackage(uid)) {
                    PackageUris.checkPackage(uid)
                    editor.remove(uid.schemeSpecificPart)
                }
            }
            editor.apply()
            // The greenify bucket is frozen only when it is non-empty and
            // IslandHelper.ensurePermission, called with ask, reports the freeze permission as
            // available.
            if (greenify.isNotEmpty() && IslandHelper.ensurePermission(
                    ctx,
                    "com.rennotix.island.permission.FREEZE_PACKAGE",
                    ask
                ) && greenify.isNotEmpty()
            ) {
                // Groups greenify uris by the key from FeatureInfoMapper(11) and maps each group's
                // values through FeatureInfoMapper(14) into lists. The keys are used below as
                // UserHandle and the values as package-name lists.
                val groups = greenify.stream().collect(Collectors.groupingBy(FeatureInfoMapper(11), CollectionFactory(4),
                    Collectors.mapping(FeatureInfoMapper(14), Collectors.toList()))) as ArrayMap<Any?, Any?>
                // The group for UserHandles.MY_USER_HANDLE is removed first and frozen for
                // Process.myUserHandle(), so the loop below sees only other users' groups.
                val callerUserGroup = groups.remove(UserHandles.MY_USER_HANDLE) as List<String>?
                if (callerUserGroup != null && callerUserGroup.isNotEmpty()) {
                    IslandHelper.freezePackages(
                        ctx, android.os.Process.myUserHandle(), callerUserGroup, byUser
                    )
                }
                for (destinationEntry in groups.entries) {
                    IslandHelper.freezePackages(
                        ctx, destinationEntry.key as UserHandle, destinationEntry.value as List<String>, byUser
                    )
                }
            }
            // When neither bucket has entries, no intent is sent, and the screen is turned off
            // only if lock is true.
            if (normal.isEmpty() && shallow.isEmpty()) {
                if (lock) { FirebaseCollectionManager.forceScreenOff(ctx) }
            } else {
                // One HIBERNATE intent carries both lists. user_initiated is put as false only
                // when ask is false, and lock is put only when lock is true, so an absent extra
                // means this call did not set that flag.
                val hibernateIntent = Intent("HIBERNATE")
                if (!ask) { hibernateIntent.putExtra("user_initiated", false) }
                if (lock) { hibernateIntent.putExtra("lock", true) }
                if (normal.isNotEmpty()) {
                    // When ctx leads to an Activity and handleHibernationSetup returns true, the
                    // call ends with false before any service starts. ask is passed as
                    // manualTrigger and lock as useRootHibernation. A context without an Activity
                    // skips this check.
                    val activity = ThemeChecks.findActivity(ctx)
                    if (activity != null && handleHibernationSetup(
                            activity,
                            ask,
                            lock
                        )
                    ) { return false }
                    hibernateIntent.putStringArrayListExtra("packages_normal",
                        filterPackageNames(
                            normal,
                            null
                        )
                    )
                    // syncPackages is the normal list narrowed by FeatureFilter(6). Only sync
                    // adapters whose package is in that list are examined below.
                    val syncPackages: Collection<*> = filterPackageNames(normal, FeatureFilter(6))
                    val adapterTypes = ContentResolver.getSyncAdapterTypes()
                    val packageManager = ctx.packageManager
                    val count = adapterTypes.size
                    // Stops periodic syncs of the hibernated apps and reports sync adapters hidden from the user.
                    for (index in 0 until count) {
                        val type = adapterTypes[index]
                        // Adapters with isKey set are skipped. The package name is parsed out of
                        // the adapter's toString() text.
                        if (!type.isKey) {
                            val description = type.toString()
                            val start = description.indexOf(", packageName=")
                            val packageName: String?
                            if (start <= 0) {
                                packageName = null
                            } else {
                                // The 14 skips the length of ", packageName=". The name runs to
                                // the next comma, or, if there is none, stops one character before
                                // the end: rest "com.a}" gives "com.a". A marker that is missing
                                // or at index 0 gives null.
                                val rest = description.substring(start + 14)
                                var end = rest.indexOf(',')
                                if (end <= 0) {
                                    end = rest.length - 1
                                }
                                packageName = rest.substring(0, end)
                            }
                            if (packageName != null && syncPackages.contains(packageName)) {
                                val authority = type.authority
                                val accountType = type.accountType
                                // Any exception here, such as getApplicationInfo failing for an
                                // unknown package, is logged through EventLogger, and the loop
                                // moves on to the next adapter.
                                try {
                                    val label = packageManager.getApplicationInfo(packageName, 0).loadLabel(packageManager)
                                        .toString()
                                    // The Account name is the app's label, paired with the
                                    // adapter's account type and then used with its authority.
                                    val account = Account(label, accountType)
                                    // Periodic syncs are stopped by marking the account not
                                    // syncable for that authority. This happens only when the
                                    // account is syncable (above 0) and has at least one periodic
                                    // sync.
                                    if (ContentResolver.getIsSyncable(account, authority) > 0) {
                                        val periodicSyncs = ContentResolver.getPeriodicSyncs(account, authority)
                                        if (!periodicSyncs.isEmpty()) {
                                            ContentResolver.setIsSyncable(account, authority, 0)
                                        }
                                        // For adapters that are not user visible, an event is sent
                                        // under the scope HSA. plus type and authority. It carries
                                        // the smallest value MappingFunction(9) gives over the
                                        // periodic syncs (0 when there are none) and their count.
                                        if (!type.isUserVisible) {
                                            val analytics = LoggerProvider.get() as EventLogger
                                            val scope = "HSA.$accountType$authority"
                                            val scoped = EventLogger(analytics, scope, analytics.limit, analytics.reportLimiter)
                                            val event = EventBuilder(scoped, "hidden_sync_adapter")
                                            event.put("type", accountType)
                                            event.put("authority", authority)
                                            event.put("name", account.name)
                                            event.putLong((periodicSyncs.stream().map(MappingFunction(9)) as Stream<Long>)
                                                .min(Comparator.naturalOrder()).orElse(0L), "min_periodic")
                                            event.put("always_syncable", java.lang.Boolean.toString(type.isAlwaysSyncable))
                                            event.putLong(periodicSyncs.size.toLong(), "num_syncs")
                                            event.send()
                                        }
                                    }
                                } catch (e: Exception) {
                                    (LoggerProvider.get() as EventLogger).logException("Error detecting hidden sync", e)
                                }
                            }
                        }
                    }
                }
                if (shallow.isNotEmpty()) {
                    hibernateIntent.putStringArrayListExtra("packages_shallow",
                        filterPackageNames(
                            shallow,
                            null
                        )
                    )
                }
                // shallowSupported is !isRestricted, and canStopPackages is the
                // FORCE_STOP_PACKAGES grant or !isRestricted. When canStopPackages is false,
                // isRestricted must be true and shallowSupported false, so exactly one of the two
                // services below is started with the same intent.
                val canStopPackages = PermissionChecker.checkSelfPermission(
                    ctx, "android.permission.FORCE_STOP_PACKAGES"
                ) == PackageManager.PERMISSION_GRANTED || !PackageChecker.isRestricted(ctx)
                if (canStopPackages || shallowSupported) {
                    ctx.startForegroundService(hibernateIntent.setClass(ctx, HibernationService::class.java))
                }
                if (!canStopPackages) { ctx.startForegroundService(hibernateIntent.setClass(ctx, HibernationRestrictedService::class.java)) }
            }
            return true
        }

        /**
         * Hibernates the greenified uris that remain after AppStateTracker.filterHibernatable.
         * force and ask control the toasts here and are passed to hibernateApps as its ask and
         * lock arguments, with no forced mode and byUser set to false.
         */
        @JvmStatic
        fun hibernateSelected(
            context: Context, greenifyModel: HibernatorClient, force: Boolean, ask: Boolean
        ): Boolean {
            val greenified = greenifyModel.queryUris(GreenifiedAppsProvider.GREENIFIED_URI)
            // The uris are copied into a HashSet, which removes duplicates and gives
            // filterHibernatable a mutable set. selected is checked after that call to decide
            // whether anything is hibernated.
            val selected = HashSet(greenified)
            val unhibernatable =
                AppStateTracker.filterHibernatable(
                    context, greenifyModel.store, selected, true
                )
            // Toasts appear only when force is true and ask is false. If apps were filtered out,
            // their labels are joined with ", ". If none were filtered out and selected is empty,
            // a none-hibernated notice is shown instead.
            if (force && !ask) {
                if (!unhibernatable.isEmpty()) {
                    val packageNames =
                        unhibernatable.keys.stream().map(FeatureInfoMapper(14)).collect(Collectors.toList())
                    Toast.makeText(
                        context,
                        context.getString(
                            R.string.toast_apps_not_hibernating,
                            PackageInfoHelper(context).joinAppLabels(packageNames as Collection<String>, ", ")
                        ),
                        Toast.LENGTH_SHORT
                    ).show()
                } else if (selected.isEmpty()) {
                    Toast.makeText(
                        context,
                        R.string.toast_none_hibernated,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            if (!selected.isEmpty()) {
                val packageUids = selected
                return hibernateApps(
                    context, greenifyModel,
                    packageUids, null, false, force, ask
                )
            }
            // With nothing selected, the screen is turned off only when ask is true, the value
            // that would have been passed as lock, and true is returned.
            if (ask) { FirebaseCollectionManager.forceScreenOff(context) }
            return true
        }

        /**
         * Refreshes the toolbar menu for one app. oldRes and oldDetails are the values from the
         * previous call. The menu is reinflated only when the resource changes, and items are
         * recomputed only for a new details object.
         */
        @JvmStatic
        fun updateAppMenu(
            toolbar: Toolbar, oldRes: Int,
            oldDetails: AppDetails?, newRes: Int, details: AppDetails?
        ) {
            // A newRes of 0 keeps the current menu. Any other new resource clears and inflates the
            // menu, which resets every item to its inflated state before the updates below.
            if (newRes != oldRes && newRes != 0) {
                toolbar.menu.clear()
                toolbar.inflateMenu(newRes)
            }
            // Returns early when details is null or is the same object as before. A freshly
            // reinflated menu with unchanged details therefore keeps its inflated defaults.
            if (details === oldDetails || details == null) { return }
            val menu = toolbar.menu
            menu ?: return
            val context = details.getApplication()
            val packageUri = details.uri
            val packageName = PackageUris.toPackageName(packageUri)
            val hibernateButton = menu.findItem(R.id.action_hibernate)
            // The hibernate action is hidden for an app that is hibernated and not running.
            val isHibernationBlocked = details.hibernated && !details.running
            val hibernateVisible = !isHibernationBlocked
            hibernateButton.isVisible = hibernateVisible
            val settingsButton = menu.findItem(R.id.action_app_settings)
            val appSettingsLaunchable = !IslandHelper.isFrozen(context, packageUri)
            settingsButton.isVisible = appSettingsLaunchable
            val launchButton = menu.findItem(R.id.action_launch)
            val canStartApp = AppDetails.getLaunchIntent(context, packageName) != null
            // Launch is hidden when getLaunchIntent returns null. It goes to the overflow only
            // when hibernate, settings and launch are all visible and AppDetails.preferOverflow is
            // set. Otherwise it shows if there is room.
            launchButton.setVisible(canStartApp).setShowAsAction(if (hibernateVisible && appSettingsLaunchable && canStartApp && AppDetails.preferOverflow) MenuItem.SHOW_AS_ACTION_NEVER else MenuItem.SHOW_AS_ACTION_IF_ROOM)
            val cutAppLaunch = menu.findItem(R.id.action_cutoff)
            val wakeSource = details.wakeSource
            val cutoffs = details.cutoffs
            // Cut-off needs a wake source whose type is neither 2 nor 5. It is then shown if the
            // app is already cut off for that source. Otherwise the source needs a component, the
            // blocker must be able to change component state, the class must not already be in
            // getComponents for the uri, and the component must not be in
            // NON_BLOCKABLE_COMPONENTS.
            val canCutOffApp = run {
                if (wakeSource == null) { return@run false }
                val type = wakeSource.type
                if (type == 2 || type == 5) { return@run false }
                if (cutoffs.isCutOff(packageName, wakeSource)) { return@run true }
                val component = wakeSource.component ?: return@run false
                val tool = cutoffs.blocker
                if (!tool.canChangeComponentState()) { return@run false }
                val className = component.className
                if (className != null && tool.getComponents(packageUri).contains(className) || !tool.canChangeComponentState()
                    || ComponentBlocker.NON_BLOCKABLE_COMPONENTS.contains(component)
                ) { return@run false }
                true
            }
            cutAppLaunch.isVisible = canCutOffApp

            val reattach = menu.findItem(R.id.action_reattach)
            // Reattach is shown when the tracker is enabled and has a record for the package with
            // any bound or started entry. Failing that, it is shown when the blocker can change
            // component state and its preferences hold a non-empty set under getBlockKey for the
            // uri. A null packageName or a null block key hides it.
            val canReattachApp = run {
                packageName ?: return@run false
                val tracker = cutoffs.tracker
                if (tracker.isEnabled()) {
                    PackageUris.checkPackage(packageUri)
                    val packageUriSpecificPart = packageUri.schemeSpecificPart
                    val statuses = tracker.state.records as HashMap<Any?, Any?>
                    val packageStatus = statuses[packageUriSpecificPart] as AttachRecord?
                    if (packageStatus != null && (packageStatus.bound.isNotEmpty() ||
                                packageStatus.started.isNotEmpty())
                    ) { return@run true }
                }
                val tool = cutoffs.blocker
                if (!tool.canChangeComponentState()) { return@run false }
                val unblockIntentString =
                    ComponentBlocker.getBlockKey(packageUri)
                        ?: return@run false
                val packageNames = tool.prefs.getStringSet(unblockIntentString, null)
                if (packageNames != null && !packageNames.isEmpty()) { return@run true }
                else { return@run false }
            }
            reattach.isVisible = canReattachApp

            // Shown only when the binding has a settings action that resolves to an activity.
            val disableSysBoundService = menu.findItem(R.id.disable_sys_bound_service)
            val binding = details.binding
            disableSysBoundService.isVisible = binding != null && binding.settingsAction != null
                    && context.packageManager.resolveActivity(Intent(binding.settingsAction), 0) != null

            val blockForegroundService = menu.findItem(R.id.block_foreground_service)
            // Inside the run block below, each path either hides the block-foreground-service item
            // or reaches the end, where both its visibility and its check are set.
            val appOpsAccess = AppOpsAccess(context)
            run {
                // Under restriction, the item needs IslandHelper to be installed and delegation to
                // be allowed. When delegation is not allowed and a restrictions provider exists,
                // an alert asking for the permission is posted before the item is hidden.
                if (PackageChecker.isRestricted(context)) {
                    if (!IslandHelper.isInstalled(context)) {
                        blockForegroundService.isVisible = false
                        return@run
                    }
                    val restrictedByIsland: Boolean =
                        IslandPermission(context).delegationAllowed.get() as Boolean
                    if (!restrictedByIsland) {
                        val restrictionsManager =
                            IslandPermission(context).restrictionsManager.get() as RestrictionsManager?
                        if (restrictionsManager != null && restrictionsManager.hasRestrictionsProvider()) {
                            Notifications.ALERTS.post(
                                context, "-island-delegation-app-ops",
                                Notification.Builder(context)
                                    .setColor(context.getColor(R.color.green))
                                    .setSmallIcon(R.drawable.ic_lightbulb_outline_white_24dp)
                                    .setContentTitle(context.getText(R.string.prompt_island_app_ops_permission_required))
                                    .setContentIntent(
                                        PendingIntent.getBroadcast(
                                            context, 0,
                                            Intent(
                                                context,
                                                RequestSender::class.java
                                            ).putExtra(null as String?, "-island-delegation-app-ops"),
                                            PendingIntent.FLAG_IMMUTABLE
                                                    or PendingIntent.FLAG_UPDATE_CURRENT
                                        )
                                    )
                            )
                        }
                    }
                    if (!restrictedByIsland) { blockForegroundService.isVisible = false; return@run }
                } else if (!appOpsAccess.ready) {
                    // Without restriction, if appOpsAccess is not ready, StateTask(appOpsAccess,
                    // 2) is scheduled through DelayedTasks.runLater with 30, and the state is
                    // still read below in this call.
                    DelayedTasks.runLater(true, StateTask(appOpsAccess, 2), 30)
                }
                PackageUris.checkPackage(packageUri)
                val packageSpecificPart = packageUri.schemeSpecificPart
                val userId = PackageUris.getUserId(packageUri)
                val appOpsStats: Boolean
                // With GET_APP_OPS_STATS granted, the op state is read from AppOpsManager. Without
                // that permission, a stored set in the appops preferences is used instead.
                if (PermissionChecker.checkSelfPermission(
                        context,
                        "android.permission.GET_APP_OPS_STATS"
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // For another user, the uid is rebuilt as the package uid modulo 100000 plus
                    // userId * 100000, so a package uid of 10123 with userId 10 gives 1010123. The
                    // own user keeps the package uid unchanged.
                    val packageUid = context.packageManager.getPackageUid(packageSpecificPart, 8704)
                    val uid = if (userId != UserHandles.MY_USER_ID) packageUid % 100000 % 100000 + userId * 100000 else packageUid
                    val manager = appOpsAccess.appOpsManager.get()
                    val values = (MirrorTarget(manager).with(AppOpsManager::class.java) as AppOpsManager)
                        .getOpsForPackage(uid, packageSpecificPart, intArrayOf(76))
                    // appOpsStats is true only if the first package entry lists op 76 with mode 1.
                    // No entries, no matching op or any other mode give false.
                    if (values != null && !values.isEmpty()) {
                        val ops: Iterable<*> = values[0].ops
                        var found: Any? = null
                        for (candidate in ops) {
                            if ((candidate as AppOpsManager.OpEntry).op == 76) {
                                found = candidate
                                break
                            }
                        }
                        val entry = found as AppOpsManager.OpEntry?
                        appOpsStats = entry != null && entry.mode == 1
                    } else {
                        appOpsStats = false
                    }
                } else {
                    // The key is the package name, with @userId appended for other users, as in
                    // com.example@10. appOpsStats is true when the stored set contains
                    // android:start_foreground.
                    val preferences = context.getSharedPreferences("appops",
                        Context.MODE_PRIVATE)
                    val key =
                        if (UserHandles.MY_USER_ID != userId) "$packageSpecificPart@$userId" else packageSpecificPart
                    val values = preferences.getStringSet(key, null)
                    appOpsStats = values != null && values.contains("android:start_foreground")
                }

                // The item is visible when the binding is RunningApps.FOREGROUND or the op state
                // is set, and it is checked exactly when the op state is set.
                blockForegroundService.setVisible(binding != null && binding === RunningApps.FOREGROUND || appOpsStats)
                    .isChecked = appOpsStats
            }

            // The hibernation-mode submenu is changed only for apps that have a HibernatorClient
            // entry. For other apps the inflated defaults stay.
            val appEntry = HibernatorClient(details.getApplication()).find(packageUri)

            if (appEntry != null) {
                val hibernationModeMenuItem = menu.findItem(R.id.hibernation_mode)
                hibernationModeMenuItem.isVisible = true
                val hibernationModeSubMenu = hibernationModeMenuItem.subMenu
                val shallowMenuItem = hibernationModeSubMenu!!.findItem(R.id.hibernation_mode_shallow)
                val shallowMenuItem2: MenuItem = shallowMenuItem.setVisible(!PackageChecker.isRestricted(context))
                // Ordinals 0 to 3 check the default, deep_by_island, normal and shallow items. The
                // shallow item is hidden under restriction but is still checked when the ordinal
                // is 3.
                when (appEntry.mode.ordinal) {
                    0
                        -> hibernationModeSubMenu.findItem(R.id.hibernation_mode_default).isChecked =
                        true
                    1
                        -> hibernationModeSubMenu.findItem(R.id.hibernation_mode_deep_by_island).isChecked =
                        true
                    2
                        -> hibernationModeSubMenu.findItem(R.id.hibernation_mode_normal).isChecked =
                        true
                    3
                        -> shallowMenuItem2.isChecked = true
                }
                val toggleIgnoreWorkingState =
                    menu.findItem(R.id.toggle_ignore_working_state)
                toggleIgnoreWorkingState.isChecked = appEntry.ignoreRunning
                // When the IgnoreBackgroundFree preference is enabled, the per-app toggle is
                // hidden. Otherwise its check mirrors the entry's ignoreBackgroundFree.
                if (PreferenceKeys.IgnoreBackgroundFree.isEnabled(context)) {
                    menu.findItem(R.id.toggle_ignore_background_free).isVisible = false
                } else {
                    menu.findItem(R.id.toggle_ignore_background_free).isChecked =
                        appEntry.ignoreBackgroundFree
                }
            }
        }

        /**
         * Reads exactly length bytes. read may return fewer bytes than asked, so the loop advances
         * the offset until the array is full. A -1 before then throws IllegalStateException, and a
         * length of 0 returns an empty array without reading.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readFully(inputStream: InputStream, length: Int): ByteArray {
            val bytes = ByteArray(length)
            var read = 0
            while (read < length) {
                val result = inputStream.read(bytes, read, length - read)
                if (result >= 0) { read += result }
                else { throw IllegalStateException("Not enough bytes to read: $length") }
            }
            return bytes
        }

        /**
         * Inflates one deflate stream from inputStream into a buffer of exactly decompressedLength
         * bytes. uncompressedSize is used as the number of compressed input bytes to consume. Any
         * of these throws IllegalStateException: the stream ending early, corrupt data, a consumed
         * count other than uncompressedSize, or an unfinished inflater. The Inflater is ended in
         * finally on every path.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun inflate(
            inputStream: FileInputStream,
            uncompressedSize: Int,
            decompressedLength: Int
        ): ByteArray {
            val inflater = Inflater()
            val result = try {
                val decompressedData = ByteArray(decompressedLength)
                val buffer = ByteArray(2048)
                var compressedSize = 0
                var decompressedDataOffset = 0
                // Reads up to 2048 bytes per pass. For example, if uncompressedSize is 3000 and
                // the stream supplies 2048 then 952 bytes, compressedSize reaches 3000 and the
                // loop stops without another read.
                while (!inflater.finished() && !inflater.needsDictionary() && compressedSize < uncompressedSize) {
                    val compressedBytesRead = inputStream.read(buffer)
                    if (compressedBytesRead < 0) { throw IllegalStateException(
                        "Invalid zip data. Stream ended after \$totalBytesRead bytes. Expected $uncompressedSize bytes"
                    ) }
                    inflater.setInput(buffer, 0, compressedBytesRead)
                    // Only the unused tail of the output buffer is offered, so inflate never
                    // writes past decompressedLength. Each chunk gets a single inflate call.
                    val remaining = decompressedLength - decompressedDataOffset
                    try {
                        val decompressedBytes =
                            inflater.inflate(decompressedData,
                                decompressedDataOffset,
                                remaining)
                        decompressedDataOffset += decompressedBytes
                        compressedSize += compressedBytesRead
                    } catch (dfe: DataFormatException) { throw IllegalStateException(
                        dfe.message
                    ) }
                }
                if (compressedSize != uncompressedSize) { throw IllegalStateException(
                    "Didn't read enough bytes during decompression. expected=$uncompressedSize actual=$compressedSize"
                ) }
                if (!inflater.finished()) {
                    throw IllegalStateException("Inflater did not finish")
                }
                decompressedData
            } finally { inflater.end() }
            return result
        }

        /**
         * Reads length bytes with readFully and assembles them low byte first. Each byte is masked
         * with 0xFF, so a byte of -1 adds 255. Bytes 0x34 and 0x12 with length 2 give 0x1234.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readLongLE(inputStream: InputStream, length: Int): Long {
            val data = readFully(inputStream, length)
            var longValue: Long = 0
            for (i in 0 until length) {
                longValue += (data[i].toLong() and 0xFFL) shl (i * 8)
            }
            return longValue
        }

        @JvmStatic
        fun restoreThreadContext(context: CoroutineContext, state: Any?) {
            // NO_THREAD_ELEMENTS is what processResumeValue returns for a context with nothing to
            // count, so there is nothing to restore and the method returns at once.
            if (state === NO_THREAD_ELEMENTS) { return }
            if (state !is ThreadState) {
                val element = context.fold(null, ContextFolds.FIND_ONE)
                Intrinsics.checkNotNull(element, "element")
                throw NullPointerException()
            }
            val elements = state.elements
            val lastIndex = elements.size - 1
            if (lastIndex >= 0) {
                val element = elements[lastIndex]
                Intrinsics.checkNotNull(null, "element")
                state.values[lastIndex]
                throw NullPointerException()
            }
        }

        /**
         * A null list becomes a single-colour list of Color.TRANSPARENT, so the caller always gets
         * a non-null ColorStateList.
         */
        @JvmStatic
        fun orEmptyColorStateList(colorStateList: ColorStateList?): ColorStateList {
            return colorStateList ?: ColorStateList.valueOf(Color.TRANSPARENT)
        }

        /**
         * Returns true when hibernation must not go ahead yet, and false when setup is complete.
         * hibernateApps treats true as a reason to stop and return false itself.
         */
        @JvmStatic
        fun handleHibernationSetup(
            context: Activity, manualTrigger: Boolean, useRootHibernation: Boolean
        ): Boolean {
            run setup@{
                if (PackageChecker.isRestricted(context) && PermissionChecker.checkSelfPermission(
                        context,
                        "android.permission.FORCE_STOP_PACKAGES"
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // When the settings component is unavailable, the method always returns true.
                    // A dialog explains this on a manual trigger, and no UI appears otherwise.
                    if (!AccessibilityAutomator.isSettingsComponentAvailable(context)) {
                        if (!manualTrigger) { return true }
                        val dialog = DialogFactory.create(context, R.string.dialog_incompatible_rom_title,
                            R.string.dialog_non_root_auto_hibernation_incompatible_rom_message)
                        dialog.setPositiveButton(android.R.string.ok, null)
                        dialog.show()
                        return true
                    }
                    // return@setup leaves only the run block. The secure-settings check is
                    // skipped, the prompt step below runs, and the method returns true.
                    if (!AccessibilityDispatcher.isAccessibilityServiceRunning(context)) { return@setup }
                }
                // Reached when there is no restriction, when the permission is held, or when the
                // accessibility service is running. Setup counts as done, returning false, unless
                // useRootHibernation is true and secure settings cannot be written.
                if (!useRootHibernation || FirebaseCollectionManager.canWriteSecureSettings(context)) { return false }
            }
            // Prompts only on a manual trigger: the guide activity with action
            // SETUP_AUTOMATED_HIBERNATION for root hibernation, and the accessibility prompt
            // otherwise. Without a manual trigger nothing is shown, but true is still returned.
            if (manualTrigger) {
                if (useRootHibernation) {
                    NewUserGuideActivity.RESERVED
                    context.startActivity(Intent(context, NewUserGuideActivity::class.java)
                        .setAction("SETUP_AUTOMATED_HIBERNATION"))
                } else { AccessibilityAutomator.showAccessibilityPrompt(context) }
            }
            return true
        }

        /**
         * Returns true when the state set contains state_enabled and at least one of
         * state_focused, state_pressed or state_hovered, in any order. [state_enabled,
         * state_pressed] gives true, [state_pressed] alone gives false, and an empty array gives
         * false.
         */
        @JvmStatic
        fun isEnabledAndInteractive(attrs: IntArray): Boolean {
            var enabled = false
            var focused = false
            for (attr in attrs) {
                if (attr == android.R.attr.state_enabled) { enabled = true; continue }
                if (attr == android.R.attr.state_focused) { focused = true; continue }
                if (attr == android.R.attr.state_pressed) { focused = true; continue }
                if (attr == android.R.attr.state_hovered) { focused = true; continue }
            }
            return enabled && focused
        }

        /**
         * Runs block with receiver first and scope second, then passes its result to
         * scope.makeCompletingOnce. A state of ThemeChecks.COMPLETING_WAITING_CHILDREN leaves the
         * return value as COROUTINE_SUSPENDED. Any other state that is not exceptional is
         * unwrapped with ThemeChecks.unwrapValue and returned.
         */
        @JvmStatic
        fun invokeSuspend(
            scope: ScopeCoroutine, receiver: ScopeCoroutine,
            block: BinaryFunction
        ): Any? {
            var result: Any?
            try {
                TypeIntrinsics.beforeCheckcastToFunctionOfArity(2, block)
                result = block.invoke(receiver, scope)
            } catch (e: Throwable) {
                // A thrown Throwable is wrapped as CompletedExceptionally(e, false) and passed to
                // scope.makeCompletingOnce like any other result. If that gives back a
                // CompletedExceptionally, its cause is thrown.
                result = CompletedExceptionally(e, false)
            }
            // A suspended block returns COROUTINE_SUSPENDED without calling
            // scope.makeCompletingOnce.
            var outcome: Any? = CoroutineSingletons.COROUTINE_SUSPENDED
            if (result !== outcome) {
                val state = scope.makeCompletingOnce(result)
                if (state !== ThemeChecks.COMPLETING_WAITING_CHILDREN) {
                    if (state is CompletedExceptionally) {
                        throw state.cause
                    }
                    outcome = ThemeChecks.unwrapValue(state)
                }
            }
            return outcome
        }

        /**
         * A null filter keeps every uri. Otherwise only uris the filter accepts are mapped through
         * FeatureInfoMapper(17), in input order. The results are collected into the collection
         * CollectionFactory(2) supplies, and hibernateApps uses that collection as an
         * ArrayList<String> extra.
         */
        @JvmStatic
        fun filterPackageNames(list: ArrayList<Uri>,
                               filter: FeatureFilter?): ArrayList<String> {
            val stream = list.stream()
            return (if (filter != null) stream.filter(filter) else stream).map(FeatureInfoMapper(17))
                .collect(Collectors.toCollection(CollectionFactory(2))) as ArrayList<String>
        }

        @JvmStatic
        fun safeToString(arguments: Continuation): String {
            // A SelfDescribingContinuation supplies its own text. Any other continuation gets
            // toString() plus @ plus its identity hash in hex, such as Foo@1b2c3d.
            if (arguments is SelfDescribingContinuation) {
                return arguments.toString()
            }
            var result: Any?
            try {
                result = arguments.toString() + "@" + identityHexString(arguments)
            } catch (e: Throwable) {
                result = ThemeChecks.toFailure(e)
            }
            // Falls back to the class name when toString() failed.
            return (if (ResultUtils.exceptionOrNull(result) != null) arguments.javaClass.name + "@" + identityHexString(arguments) else result) as String
        }

        @JvmStatic
        fun processResumeValue(context: CoroutineContext,
                               n: Any?): Any? {
            val zero: Any = 0
            var state = n
            // A null state is first replaced by the value context.fold gives for the boxed 0.
            if (state == null) {
                state = context.fold(zero, ContextFolds.COUNT_ALL)!!
            }
            // The count is compared with the boxed zero by identity. A match means the context has
            // no elements, and the shared NO_THREAD_ELEMENTS sentinel is returned.
            if (state === zero) { return NO_THREAD_ELEMENTS }
            if (state !is Int) {
                Intrinsics.checkNotNull(state, "state")
                throw NullPointerException()
            }
            // An Int count sizes a new ThreadState for the context. That state is passed through
            // context.fold with ContextFolds.UPDATE_STATE, and the fold's result is returned.
            return context.fold(ThreadState(state.toInt(), context), ContextFolds.UPDATE_STATE)
        }

        /**
         * Writes the lowest widthInBytes bytes of value, low byte first, in one write call. Value
         * 0x0A0B0C with widthInBytes 2 writes 0x0C then 0x0B, and the higher bytes are dropped.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun writeLongLE(outputStream: ByteArrayOutputStream, value: Long, widthInBytes: Int) {
            val data = ByteArray(widthInBytes)
            for (i in 0 until widthInBytes) {
                data[i] = (value shr (i * 8) and 0xFF).toByte()
            }
            outputStream.write(data)
        }

    }

    /**
     * Builds the launch intent for the mode. A wrong input type fails at the cast, so callers must
     * pass the type that matches the mode.
     */
    fun createIntent(context: Context, input: Any?): Intent {
        return when (mode) {
            // Mode 0 wraps the permission array in a REQUEST_PERMISSIONS intent.
            0 -> {
                val permissions: Array<String> = input as Array<String>
                val intent = Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                    .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions)
                intent
            }
            // Mode 1 returns the caller's Intent object itself, with nothing added.
            1 -> {
                val intent = input as Intent
                intent
            }
            else -> {
                // Any other mode wraps an IntentSenderRequest in an INTENT_SENDER_REQUEST intent.
                var recipient =
                    (input as IntentSenderRequest)
                val extra =
                    Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                val fillInIntent =
                    recipient.fillInIntent
                // An ACTIVITY_OPTIONS_BUNDLE extra on the fill-in intent is moved to the outer
                // intent and removed from the fill-in intent. This changes the request's own
                // fill-in Intent object, not a copy made here.
                if (fillInIntent != null) {
                    val extra2 = fillInIntent.getBundleExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE")
                    if (extra2 != null) {
                        extra.putExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE", extra2)
                        fillInIntent.removeExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE")
                        // If the fill-in intent also has the androidx.fragment
                        // ACTIVITY_OPTIONS_BUNDLE flag set to true, the request is rebuilt with
                        // the same sender, flagsMask and flagsValues but with no fill-in intent.
                        if (fillInIntent.getBooleanExtra("androidx.fragment.extra.ACTIVITY_OPTIONS_BUNDLE", false)) {
                            val intentSender = recipient.intentSender
                            recipient = IntentSenderRequest(
                                intentSender,
                                null,
                                recipient.flagsMask,
                                recipient.flagsValues
                            )
                        }
                    }
                }
                // The request stored here is either the original object or the rebuilt copy,
                // depending on the flag checked above.
                extra.putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", recipient)
                if (Log.isLoggable("FragmentManager", 2)) {
                    extra.toString()
                }
                extra
            }
        }
    }

    fun getSynchronousResult(context: Context, input: Any?): SynchronousResult? {
        when (mode) {
            0 -> {
                val strings: Array<String> = input as Array<String>
                // An empty array is answered at once with an empty map, so no request needs to be
                // launched.
                if (strings.isEmpty()) return SynchronousResult(EmptyMap.INSTANCE)
                for (s in strings) {
                    // A single permission that is not granted is enough to return null, which
                    // means there is no synchronous answer.
                    if (PermissionChecker.checkSelfPermission(context, s)
                        != PackageManager.PERMISSION_GRANTED
                    ) {
                        return null
                    }
                }
                // The capacity comes from Maps.mapCapacity, with a minimum of 16. Every permission
                // maps to TRUE in array order, and a repeated permission keeps a single entry.
                val mapCapacity = Maps.mapCapacity(strings.size)
                val linkedHashMap =
                    LinkedHashMap<String, Boolean>(
                        if (mapCapacity < 16) 16 else mapCapacity
                    )
                for (s in strings) { linkedHashMap[s] = java.lang.Boolean.TRUE }
                return SynchronousResult(
                    linkedHashMap
                )
            }
            // Mode 1 and any other mode both defer to synchronousResultDefault. That method
            // returns null, so those requests never complete synchronously.
            1 -> {
                return synchronousResultDefault(context, input)
            }
            else -> {
                return synchronousResultDefault(context, input)
            }
        }
    }

    fun synchronousResultDefault(context: Context, input: Any?): SynchronousResult? {
        return null
    }

    fun parseResult(intent: Intent?, resultCode: Int): Any {
        return when (mode) {
            0 -> {
                var map: Any = EmptyMap.INSTANCE
                // Only RESULT_OK (-1) with an intent is parsed. Anything else gives the EmptyMap.INSTANCE
                // default.
                if (resultCode == -1 && intent != null) {
                    val stringArrayExtra =
                        intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
                    val intArrayExtra =
                        intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
                    // Both arrays must be present. If either is missing, the empty map is kept.
                    if (intArrayExtra != null && stringArrayExtra != null) {
                        val permissionGrantedResults = ArrayList<Boolean>(intArrayExtra.size)
                        // A grant result of 0, which is PackageManager.PERMISSION_GRANTED, maps to
                        // true, and any other value maps to false.
                        for (grantResult in intArrayExtra) {
                            permissionGrantedResults.add(grantResult == 0)
                        }
                        val permissionResults = ArrayList<String>()
                        // Null permission names are dropped before pairing, so the remaining names
                        // are paired with results by their new positions.
                        for (permission in stringArrayExtra) {
                            if (permission != null) {
                                permissionResults.add(permission)
                            }
                        }
                        // Names and results are paired by position, and pairing stops at the
                        // shorter list, so 3 names with 2 results give 2 entries.
                        val permissionIterator = permissionResults.iterator()
                        val grantedIterator = permissionGrantedResults.iterator()
                        val pairs = ArrayList<Any>(Math.min(Iterables.collectionSizeOrDefault(permissionResults), Iterables.collectionSizeOrDefault(permissionGrantedResults)))
                        while (permissionIterator.hasNext() && grantedIterator.hasNext()) {
                            val permission = permissionIterator.next()
                            val granted = grantedIterator.next()
                            pairs.add(Pair(permission, granted))
                        }
                        map = Maps.toMap(pairs)
                    }
                }
                map
            }
            // Mode 1 and any other mode return the raw intent and result code as an
            // ActivityResult, without checking resultCode.
            1 -> {
                ActivityResult(intent, resultCode)
            }
            else -> {
                ActivityResult(intent, resultCode)
            }
        }
    }

}
