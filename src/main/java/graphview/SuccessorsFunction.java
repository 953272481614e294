package graphview;

import com.google.common.annotations.Beta;

/** A function that maps a node to its successors. */
@Beta
public interface SuccessorsFunction<N> {
  /** Returns the nodes reachable from {@code node} following outgoing edges. */
  Iterable<? extends N> successors(N node);

}
