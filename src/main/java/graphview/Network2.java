package graphview;

import com.google.common.annotations.Beta;
import com.google.common.graph.ElementOrder;
import com.google.common.graph.EndpointPair;
import com.google.common.graph.Graph;

import java.util.Set;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

/**
 * A graph-structured data type whose edges are unique objects.
 *
 * <p>A network is composed of a set of nodes and a set of edges connecting pairs of nodes.
 */
@Beta
public interface Network2<N, E> extends SuccessorsFunction<N>, PredecessorsFunction<N> {
  // Collection-like accessors

  /** Returns all nodes in this network. */
  Set<N> nodes();

  /** Returns all edges in this network. */
  Set<E> edges();

  // Network properties

  /** Returns true if the edges in this network are directed. */
  boolean isDirected();

  /** Returns the order of iteration for the elements of {@link #nodes()}. */
  ElementOrder<N> nodeOrder();

  /** Returns the order of iteration for the elements of {@link #edges()}. */
  ElementOrder<E> edgeOrder();

  /** Returns the {@link Graph} view of this network. */
  Graph<N> asGraph();

  /** Returns true if this network allows self-loops. */
  boolean allowsSelfLoops();

  /** Returns true if this network allows parallel edges. */
  boolean allowsParallelEdges();

  // Element-based accessors

  /** Returns the edges incident to {@code node}. */
  Set<E> incidentEdges(N node);

  /** Returns the nodes reachable from {@code node} by a single edge. */
  Set<N> successors(N node);

  /** Returns the nodes from which {@code node} is reachable by a single edge. */
  Set<N> predecessors(N node);

  /** Returns the number of edge endpoints at {@code node}. */
  int degree(N node);

  /** Returns the number of incoming edges of {@code node}. */
  int inDegree(N node);

  /** Returns the number of outgoing edges of {@code node}. */
  int outDegree(N node);

  /** Returns true if there is an edge that directly connects nodeU to nodeV. */
  boolean hasEdgeConnecting(N nodeU, N nodeV);

  /** Returns true if there is an edge that directly connects the given endpoints. */
  boolean hasEdgeConnectingPair(EndpointPair<N> endpoints);

  /** Returns the edges connecting {@code nodeU} to {@code nodeV}. */
  Set<E> edgesConnecting(N nodeU, N nodeV);

  /**
   * Returns the edge connecting {@code nodeU} to {@code nodeV} if one exists; otherwise returns
   * {@code null}.
   */
  @NullableDecl
  E edgeConnecting(N nodeU, N nodeV);

  /**
   * Returns the edge connecting the given endpoints if one exists; otherwise returns
   * {@code null}.
   */
  @NullableDecl
  E edgeOrNull(EndpointPair<N> endpoints);

  /** Returns the edges connecting the given endpoints. */
  Set<E> incidentEdgesByPair(EndpointPair<N> endpoints);

  /** Returns the incoming edges of {@code node}. */
  Set<E> inEdges(N node);
  Set<E> outEdges(N node);

  Set<E> parallelEdges(E e);
  Set<N> adjacentNodes(N node);

  EndpointPair<N> incidentNodes(E e);

  @Override
  boolean equals(@NullableDecl Object object);

  @Override
  int hashCode();
}
