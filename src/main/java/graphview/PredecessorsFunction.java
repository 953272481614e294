package graphview;

import com.google.common.annotations.Beta;

/** A function that maps a node to its predecessors. */
@Beta
public interface PredecessorsFunction<N> {
  /** Returns the nodes reachable from {@code node} following incoming edges. */
  Iterable<? extends N> predecessors(N node);
}
