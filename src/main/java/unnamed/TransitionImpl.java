package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.TransitionSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Every Object parameter is cast to Transition, or to TransitionSet where noted, so passing any
 * other type throws ClassCastException.
 */
@SuppressLint("RestrictedApi")
public class TransitionImpl extends jc {
    @Override
    public boolean e(Object transition) {
        return transition instanceof Transition;
    }

    /**
     * A null transition returns null instead of a clone.
     */
    @Override
    public Object g(Object transition) {
        Object copy = null;
        if (transition != null) {
            copy = ((Transition) transition).clone();
        }
        return copy;
    }

    /**
     * Wraps one transition in a new set; null in gives null out.
     */
    @Override
    public Object v(Object transition) {
        if (transition == null) {
            return null;
        }
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.I((Transition) transition);
        return transitionSet;
    }

    @Override
    public void a(Object transition, View view) {
        if (transition != null) {
            ((Transition) transition).b(view);
        }
    }

    @Override
    public void b(Object transition, ArrayList<View> views) {
        final Transition transitionImpl = (Transition) transition;
        if (transitionImpl == null) {
            return;
        }
        // Sets are walked recursively, so views are only ever added to leaf transitions.
        if (transitionImpl instanceof TransitionSet) {
            final TransitionSet set = (TransitionSet) transitionImpl;
            final int numTransitions = set.J.size();
            for (int i = 0; i < numTransitions; i++) {
                final Transition child = set.J(i);
                b(child, views);
            }
        } else if (!hasAnyTargets(transitionImpl) && jc.k(transitionImpl.g)) {
            // We can just add the target views directly (linear complexity)
            final int count = views.size();
            for (int i = 0; i < count; i++) {
                transitionImpl.b(views.get(i));
            }
        }
    }

    @Override
    public void c(ViewGroup sceneRoot, Object transition) {
        yg.a(sceneRoot, (Transition) transition);
    }

    @Override
    public void r(Object transition, final Rect epicenter) {
        if (transition != null) {
            ((Transition) transition).B(new Transition.EpicenterCallback() {
                @Override
                public Rect a(Transition transition) {
                    // A null or empty rect yields null. The rect is read each time the callback
                    // runs, so later changes to it are seen.
                    if (epicenter == null || epicenter.isEmpty()) {
                        return null;
                    }
                    return epicenter;
                }
            });
        }
    }

    /**
     * A null view leaves the transition untouched. The epicenter is computed once, here, not when
     * the transition runs.
     */
    @Override
    public void s(Object transition, View view) {
        if (view != null) {
            final Transition transitionImpl = (Transition) transition;
            final Rect epicenter = new Rect();
            j(view, epicenter);
            transitionImpl.B(new Transition.EpicenterCallback() {
                @Override
                public Rect a(Transition transition) {
                    return epicenter;
                }
            });
        }
    }

    @Override
    public void p(Object transition, final View exitingView,
                                  final ArrayList<View> visibleViews) {
        ((Transition) transition).a(new Transition.TransitionListener() {
            @Override
            public void b(Transition transition) {
            }

            @Override
            public void c(Transition transition) {
            }

            @Override
            public void d(Transition transition) {
            }

            @Override
            public void a(Transition transition) {
            }

            // Removes itself first so it runs only once, then hides the exiting view and shows
            // every view in the list.
            @Override
            public void e(Transition transition) {
                transition.w(this);
                exitingView.setVisibility(View.GONE);
                final int size = visibleViews.size();
                for (int i = 0; i < size; i++) {
                    visibleViews.get(i).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * When a fires, each non-null transition drops its views as targets through o with no
     * replacements; e removes this listener.
     */
    @Override
    public void q(Object transition, final Object enterTransition,
                                   final ArrayList<View> enterViews, final Object exitTransition, final ArrayList<View> exitViews,
                                   final Object sharedTransition, final ArrayList<View> sharedViews) {
        ((Transition) transition).a(new xg() {
            @Override
            public void a(Transition transition) {
                if (enterTransition != null) {
                    TransitionImpl.this.o(enterTransition, enterViews, null);
                }
                if (exitTransition != null) {
                    TransitionImpl.this.o(exitTransition, exitViews, null);
                }
                if (sharedTransition != null) {
                    TransitionImpl.this.o(sharedTransition, sharedViews, null);
                }
            }

            @Override
            public void e(Transition transition) {
                transition.w(this);
            }
        });
    }

    @Override
    public void n(Object transition, View view) {
        if (transition != null) {
            ((Transition) transition).x(view);
        }
    }

    @Override
    public void u(Object transition, ArrayList<View> views,
                                  ArrayList<View> otherViews) {
        // Only a TransitionSet is accepted. Its own target list is replaced by otherViews, then
        // views are swapped for otherViews in its children.
        Transition transitionImpl = (TransitionSet) transition;
        if (transitionImpl != null) {
            List<View> targets = transitionImpl.g;
            targets.clear();
            targets.addAll(otherViews);
            o(transition, views, otherViews);
        }
    }

    /**
     * otherViews is changed by this call: view is appended to it before the targets are added to
     * the children.
     */
    @Override
    public void t(Object transition, View view, ArrayList<View> otherViews) {
        Transition transitionImpl = (TransitionSet) transition;
        List<View> targets = transitionImpl.g;
        targets.clear();
        final int size = otherViews.size();
        for (int i = 0; i < size; i++) {
            jc.d(targets, otherViews.get(i));
        }
        targets.add(view);
        otherViews.add(view);
        b(transitionImpl, otherViews);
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
    public void o(Object transition, ArrayList<View> oldViews,
                               ArrayList<View> newViews) {
        final Transition transitionImpl = (Transition) transition;
        if (transitionImpl instanceof TransitionSet) {
            TransitionSet set = (TransitionSet) transitionImpl;
            int numTransitions = set.J.size();
            for (int i = 0; i < numTransitions; i++) {
                Transition child = set.J(i);
                o(child, oldViews, newViews);
            }
        } else if (!hasAnyTargets(transitionImpl)) {
            final List<View> targets = transitionImpl.g;
            // Swaps only when the targets are exactly the old views, with the same size and all
            // contained. New views are added before the old ones are removed. A null newViews only
            // removes.
            if (targets.size() == oldViews.size() && targets.containsAll(oldViews)) {
                int newViewsSize = newViews == null ? 0 : newViews.size();
                for (int i = 0; i < newViewsSize; i++) {
                    transitionImpl.b(newViews.get(i));
                }
                for (int i = oldViews.size() - 1; i >= 0; i--) {
                    transitionImpl.x(oldViews.get(i));
                }
            }
        }
    }

    /**
     * Both of the first two present: they are grouped in a set with M(1). Only one present: it is
     * used directly. A third transition is then grouped with that result in an outer set. All null
     * returns null.
     */
    @Override
    public Object l(Object transition1, Object transition2, Object transition3) {
        Transition transitionImpl1 = (Transition) transition1;
        Transition transitionImpl2 = (Transition) transition2;
        Transition transitionImpl3 = (Transition) transition3;
        Transition transition = null;
        if (transitionImpl1 != null && transitionImpl2 != null) {
            TransitionSet set = new TransitionSet();
            set.I(transitionImpl1);
            set.I(transitionImpl2);
            set.M(1);
            transition = set;
        } else if (transitionImpl1 != null) {
            transition = transitionImpl1;
        } else if (transitionImpl2 != null) {
            transition = transitionImpl2;
        }

        if (transitionImpl3 != null) {
            TransitionSet transitionSet = new TransitionSet();
            if (transition != null) {
                transitionSet.I(transition);
            }
            transitionSet.I(transitionImpl3);
            transition = transitionSet;
        }
        return transition;
    }

    @Override
    public Object m(Object transition1, Object transition2,
                                           Object transition3) {
        // Always returns a set, which is empty when all three are null.
        TransitionSet transitionSet = new TransitionSet();
        if (transition1 != null) {
            transitionSet.I((Transition) transition1);
        }
        if (transition2 != null) {
            transitionSet.I((Transition) transition2);
        }
        if (transition3 != null) {
            transitionSet.I((Transition) transition3);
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
        return !jc.k(transition.f)
                || !jc.k(transition.h)
                || !jc.k(transition.i_2);
    }
}
