/*
 * Adapts androidx.transition Transition objects to the FragmentTransitionImpl hooks, which pass
 * transitions as untyped Objects; each method casts them to Transition or TransitionSet. Target
 * methods recurse through TransitionSet children and only change leaf transitions that have no
 * target ids, names or types. Listener methods schedule view or target changes for a transition's
 * start or end and unregister themselves when it ends. Merge methods build sequential or parallel
 * TransitionSets, and the epicenter methods install callbacks that return a fixed Rect.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransitionImpl;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("RestrictedApi")
public class TransitionImpl extends FragmentTransitionImpl {
    @Override
    public boolean canHandle(Object transition) {
        // Only androidx Transition objects pass; the other methods depend on this because they
        // cast without checking.
        return transition instanceof Transition;
    }

    @Override
    public Object cloneTransition(Object transition) {
        Object copy = null;
        if (transition != null) {
            // A null transition stays null rather than failing.
            copy = ((Transition) transition).clone();
        }
        return copy;
    }

    @Override
    public Object wrapTransitionInSet(Object transition) {
        if (transition == null) {
            return null;
        }
        // The new set holds just this transition, so addTargets and replaceTargets later reach it
        // as a child of the set.
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition((Transition) transition);
        return transitionSet;
    }

    @Override
    public void addTarget(Object transition, View view) {
        if (transition != null) {
            ((Transition) transition).addTarget(view);
        }
    }

    @Override
    public void addTargets(Object transition, ArrayList<View> views) {
        final Transition transitionImpl = (Transition) transition;
        if (transitionImpl == null) {
            return;
        }
        // A set hands the same views to each child; leaves only take them when they have no ids,
        // names, types or views as targets, so a transition with explicit targets keeps its own.
        if (transitionImpl instanceof TransitionSet) {
            final TransitionSet set = (TransitionSet) transitionImpl;
            final int numTransitions = set.getTransitionCount();
            for (int i = 0; i < numTransitions; i++) {
                final Transition child = set.getTransitionAt(i);
                addTargets(child, views);
            }
        } else if (!hasAnyTargets(transitionImpl) && isNullOrEmpty(transitionImpl.getTargets())) {
            // We can just add the target views directly (linear complexity)
            final int count = views.size();
            for (int i = 0; i < count; i++) {
                transitionImpl.addTarget(views.get(i));
            }
        }
    }

    @Override
    public void beginDelayedTransition(ViewGroup sceneRoot, Object transition) {
        // The transition is applied to view changes made under sceneRoot after this call.
        TransitionManager.beginDelayedTransition(sceneRoot, (Transition) transition);
    }

    @Override
    public void setEpicenter(Object transition, final Rect epicenter) {
        if (transition != null) {
            ((Transition) transition).setEpicenterCallback(new Transition.EpicenterCallback() {
                @Override
                public Rect onGetEpicenter(Transition transition) {
                    // The Rect is read each time the transition asks, so later changes to it are
                    // seen; a null or empty Rect gives no epicenter.
                    if (epicenter == null || epicenter.isEmpty()) {
                        return null;
                    }
                    return epicenter;
                }
            });
        }
    }

    @Override
    public void setEpicenter(Object transition, View view) {
        // A null view leaves any earlier epicenter in place.
        if (view != null) {
            final Transition transitionImpl = (Transition) transition;
            final Rect epicenter = new Rect();
            // Bounds are taken now, at call time, and the callback keeps returning this same
            // snapshot even if the view later moves.
            getBoundsOnScreen(view, epicenter);
            transitionImpl.setEpicenterCallback(new Transition.EpicenterCallback() {
                @Override
                public Rect onGetEpicenter(Transition transition) {
                    return epicenter;
                }
            });
        }
    }

    @Override
    public void scheduleHideFragmentView(Object transition, final View exitingView,
                                  final ArrayList<View> visibleViews) {
        ((Transition) transition).addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionCancel(Transition transition) {
            }

            @Override
            public void onTransitionPause(Transition transition) {
            }

            @Override
            public void onTransitionResume(Transition transition) {
            }

            @Override
            public void onTransitionStart(Transition transition) {
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                // Unregistering first makes this end handling run only once for this transition.
                transition.removeListener(this);
                // Once the transition ends the exiting view is removed from layout and each view
                // in visibleViews is shown again.
                exitingView.setVisibility(View.GONE);
                final int size = visibleViews.size();
                for (int i = 0; i < size; i++) {
                    visibleViews.get(i).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * When the transition starts, each non-null transition drops its views as targets through
     * replaceTargets with no replacements; its end removes this listener.
     */
    @Override
    public void scheduleRemoveTargets(Object transition, final Object enterTransition,
                                   final ArrayList<View> enterViews, final Object exitTransition, final ArrayList<View> exitViews,
                                   final Object sharedTransition, final ArrayList<View> sharedViews) {
        ((Transition) transition).addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionStart(Transition transition) {
                if (enterTransition != null) {
                    // Passing null as the new views means matching targets are only removed, none
                    // added.
                    TransitionImpl.this.replaceTargets(enterTransition, enterViews, null);
                }
                if (exitTransition != null) {
                    TransitionImpl.this.replaceTargets(exitTransition, exitViews, null);
                }
                if (sharedTransition != null) {
                    TransitionImpl.this.replaceTargets(sharedTransition, sharedViews, null);
                }
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                transition.removeListener(this);
            }
        });
    }

    @Override
    public void removeTarget(Object transition, View view) {
        if (transition != null) {
            ((Transition) transition).removeTarget(view);
        }
    }

    @Override
    public void swapSharedElementTargets(Object transition, ArrayList<View> views,
                                  ArrayList<View> otherViews) {
        // The cast requires a TransitionSet; a null transition skips all the work.
        Transition transitionImpl = (TransitionSet) transition;
        if (transitionImpl != null) {
            List<View> targets = transitionImpl.getTargets();
            // The set's own target list is edited in place: cleared, then given otherViews, before
            // the children swap views for otherViews.
            targets.clear();
            targets.addAll(otherViews);
            replaceTargets(transition, views, otherViews);
        }
    }

    @Override
    public void setSharedElementTargets(Object transition, View view, ArrayList<View> otherViews) {
        Transition transitionImpl = (TransitionSet) transition;
        // Unlike the swap above, there is no null check here, so the transition must be present.
        List<View> targets = transitionImpl.getTargets();
        targets.clear();
        final int size = otherViews.size();
        for (int i = 0; i < size; i++) {
            // Each other view is added together with its descendants, in breadth-first order,
            // through the superclass helper.
            bfsAddViewChildren(targets, otherViews.get(i));
        }
        targets.add(view);
        // The caller's otherViews list itself gains view, so it is also passed down to the
        // children by addTargets.
        otherViews.add(view);
        addTargets(transitionImpl, otherViews);
    }

    /**
     * Swaps the old target views for the new ones on each transition whose targets are exactly
     * the old views.
     *
     * @param transition The transition to update
     * @param oldViews The previous list of targets
     * @param newViews The new list of targets
     */
    @Override
    public void replaceTargets(Object transition, ArrayList<View> oldViews,
                               ArrayList<View> newViews) {
        final Transition transitionImpl = (Transition) transition;
        if (transitionImpl instanceof TransitionSet) {
            TransitionSet set = (TransitionSet) transitionImpl;
            int numTransitions = set.getTransitionCount();
            for (int i = 0; i < numTransitions; i++) {
                Transition child = set.getTransitionAt(i);
                replaceTargets(child, oldViews, newViews);
            }
        } else if (!hasAnyTargets(transitionImpl)) {
            final List<View> targets = transitionImpl.getTargets();
            // Targets must equal oldViews as sets of equal size: targets [a, b] match old [b, a],
            // but old [a] does not match.
            if (targets.size() == oldViews.size() && targets.containsAll(oldViews)) {
                // A null newViews counts as zero views, so the old targets are only removed.
                int newViewsSize = newViews == null ? 0 : newViews.size();
                for (int i = 0; i < newViewsSize; i++) {
                    transitionImpl.addTarget(newViews.get(i));
                }
                for (int i = oldViews.size() - 1; i >= 0; i--) {
                    transitionImpl.removeTarget(oldViews.get(i));
                }
            }
        }
    }

    /**
     * Both of the first two present: they are grouped in a sequential set. Only one present: it is
     * used directly. A third transition is then grouped with that result in an outer set. All null
     * returns null.
     */
    @Override
    public Object mergeTransitionsInSequence(Object transition1, Object transition2, Object transition3) {
        Transition transitionImpl1 = (Transition) transition1;
        Transition transitionImpl2 = (Transition) transition2;
        Transition transitionImpl3 = (Transition) transition3;
        Transition transition = null;
        if (transitionImpl1 != null && transitionImpl2 != null) {
            TransitionSet set = new TransitionSet();
            set.addTransition(transitionImpl1);
            set.addTransition(transitionImpl2);
            // Sequential ordering runs the first transition to its end before the second starts.
            set.setOrdering(TransitionSet.ORDERING_SEQUENTIAL);
            transition = set;
        } else if (transitionImpl1 != null) {
            transition = transitionImpl1;
        } else if (transitionImpl2 != null) {
            transition = transitionImpl2;
        }

        // The third joins the earlier result in a set with TransitionSet's default together
        // ordering; with all three present the result is {sequential {1, 2}, 3}.
        if (transitionImpl3 != null) {
            TransitionSet transitionSet = new TransitionSet();
            if (transition != null) {
                transitionSet.addTransition(transition);
            }
            transitionSet.addTransition(transitionImpl3);
            transition = transitionSet;
        }
        return transition;
    }

    @Override
    public Object mergeTransitionsTogether(Object transition1, Object transition2,
                                           Object transition3) {
        // A set is returned even when all three inputs are null, in which case it is empty.
        TransitionSet transitionSet = new TransitionSet();
        if (transition1 != null) {
            transitionSet.addTransition((Transition) transition1);
        }
        if (transition2 != null) {
            transitionSet.addTransition((Transition) transition2);
        }
        if (transition3 != null) {
            transitionSet.addTransition((Transition) transition3);
        }
        return transitionSet;
    }

    /**
     * Checks whether any of the transition's target lists is non-empty.
     *
     * @param transition The transition that will be checked for non-empty targets
     * @return true if any of the target lists is non-empty, false otherwise
     */
    public static boolean hasAnyTargets(Transition transition) {
        // Only ids, names and types are checked; target views are left to callers, which check
        // getTargets themselves.
        return !isNullOrEmpty(transition.getTargetIds())
                || !isNullOrEmpty(transition.getTargetNames())
                || !isNullOrEmpty(transition.getTargetTypes());
    }

    /** The view's bounds on screen, open to the fragment transition runnables. */
    @Override
    public void getBoundsOnScreen(View view, Rect epicenter) {
        super.getBoundsOnScreen(view, epicenter);
    }
}
