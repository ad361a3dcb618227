/* Stand-in for Repast 3 (uchicago.src.sim): a node of a network. */
package uchicago.src.sim.network;

/**
 * The type that edges join; DefaultNode is the one implementation.
 */
public interface Node {
}
