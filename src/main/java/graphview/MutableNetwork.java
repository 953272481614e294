package graphview;

import com.google.common.annotations.Beta;
import com.google.common.graph.EndpointPair;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

/** A subinterface of {@code Network2} which adds mutation methods. */
@Beta
public interface MutableNetwork<N, E> extends Network2<N, E> {

  /**
   * Adds {@code node} if it is not already present.
   *
   * @return {@code true} if the network was modified as a result of this call
   */
  @CanIgnoreReturnValue
  boolean addNode(N node);

  /**
   * Adds edge {@code e} connecting {@code nodeU} to {@code nodeV}.
   *
   * @return {@code true} if the network was modified as a result of this call
   */
  @CanIgnoreReturnValue
  boolean addEdge(N nodeU, N nodeV, E e);

  /**
   * Adds edge {@code e} connecting the given endpoints.
   *
   * @return {@code true} if the network was modified as a result of this call
   */
  @CanIgnoreReturnValue
  boolean addEdgeByPair(EndpointPair<N> nodePair, E e);

  /**
   * Removes edge {@code e} if it is present.
   *
   * @return {@code true} if the network was modified as a result of this call
   */
  @CanIgnoreReturnValue
  boolean removeEdge(E e);

  /**
   * Removes {@code node} if it is present, together with its incident edges.
   *
   * @return {@code true} if the network was modified as a result of this call
   */
  @CanIgnoreReturnValue
  boolean removeNode(N node);
}
