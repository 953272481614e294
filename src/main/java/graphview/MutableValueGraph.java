package graphview;

import com.google.common.annotations.Beta;
import com.google.common.graph.EndpointPair;
import com.google.common.graph.ValueGraph;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

/** A subinterface of {@code ValueGraph} which adds mutation methods. */
@Beta
public interface MutableValueGraph<N, V> extends ValueGraph<N, V> {

  /**
   * Adds {@code node} if it is not already present.
   *
   * @return {@code true} if the graph was modified as a result of this call
   */
  @CanIgnoreReturnValue
  boolean addNode(N node);

  /**
   * Adds or updates the edge connecting {@code nodeU} to {@code nodeV} with {@code value}.
   *
   * @return the value previously associated with the edge
   */
  @CanIgnoreReturnValue
  V putEdgeValue(N nodeU, N nodeV, V value);

  /**
   * Adds or updates the edge connecting the given endpoints with {@code value}.
   *
   * @return the value previously associated with the edge
   */
  @CanIgnoreReturnValue
  V putEdgeValueByPair(EndpointPair<N> endpoints, V value);


/**
   * Removes {@code node} if it is present, together with its incident edges.
   *
   * @return {@code true} if the graph was modified as a result of this call
   */
  @CanIgnoreReturnValue
  boolean removeNode(N node);


/**
   * Removes the edge connecting {@code nodeU} to {@code nodeV}, if present.
   *
   * @return the value previously associated with the edge
   */
  @CanIgnoreReturnValue
  V removeEdge(N nodeU, N nodeV);

  /**
   * Removes the edge connecting the given endpoints, if present.
   *
   * @return the value previously associated with the edge
   */
  @CanIgnoreReturnValue
  V removeEdgeByPair(EndpointPair<N> endpoints);

}
