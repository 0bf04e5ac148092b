/*
 * Contract for applying a resource to a target and reporting whether it was applied; the target
 * interface declares no methods.
 */
package app.transition;

public interface Transition<R> {

  boolean transition(R current, TransitionTarget adapter);

  interface TransitionTarget {

  }
}
