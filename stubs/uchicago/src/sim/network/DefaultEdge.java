/* Stand-in for Repast 3 (uchicago.src.sim): a directed edge between two nodes. */
package uchicago.src.sim.network;

/**
 * An edge from one node to another. Making an edge does not add it to its nodes: the caller adds
 * it with addOutEdge and addInEdge.
 */
public class DefaultEdge {

	protected Node from;
	protected Node to;
	protected String label = "";
	protected double strength;

	public DefaultEdge() {
	}

	public DefaultEdge(Node from, Node to) {
		this.from = from;
		this.to = to;
	}

	public DefaultEdge(Node from, Node to, String label) {
		this(from, to);
		this.label = label;
	}

	public Node getFrom() {
		return from;
	}

	public Node getTo() {
		return to;
	}

	public double getStrength() {
		return strength;
	}

	public void setStrength(double strength) {
		this.strength = strength;
	}
}
