/*
 * Finds the earliest and latest distances reachable from a timing node. Each recursive step
 * follows child nodes that belong to other graphs and adds each child's delay. Nodes whose graph
 * is a SinkNode end the walk with the distance unchanged. computeMin wraps from a graph's tail
 * back to its head by subtracting the graph's duration, and computeMax wraps from head to tail by
 * adding it.
 */
package unnamed;

import java.util.ArrayList;

public final class GraphTiming {

    public static long computeMin(final TimingNode node, final long distance) {
        final TimingGraph graph = node.graph;
        if (graph instanceof SinkNode) return distance;
        long min = distance;
        final ArrayList children = node.children;
        final int size = children.size();
        for (int i = 0; i < size; i++) {
            final Linked synapse = (Linked) children.get(i);
            if (synapse instanceof TimingNode) {
                final TimingNode child = (TimingNode) synapse;
                // Children in the node's own graph are skipped; only edges into other graphs
                // extend the walk.
                if (child.graph != graph)
                    min = Math.min(min, computeMin(child, distance + child.delay));
            }
        }
        if (node == graph.tail) {
            final long duration = graph.getDuration();
            final TimingNode head = graph.head;
            // At the tail, the head sits one duration earlier. With distance 10 and duration 4,
            // the head is explored at 6, and 6 minus the head's delay is also a candidate.
            final long remaining = distance - duration;
            min = Math.min(min, computeMin(head, remaining));
            min = Math.min(min, remaining - head.delay);
        }
        return min;
    }

    public static long computeMax(final TimingNode node, final long distance) {
        final TimingGraph graph = node.graph;
        if (graph instanceof SinkNode) return distance;
        long max = distance;
        final ArrayList children = node.children;
        final int size = children.size();
        for (int i = 0; i < size; i++) {
            final Linked synapse = (Linked) children.get(i);
            if (synapse instanceof TimingNode) {
                final TimingNode child = (TimingNode) synapse;
                if (child.graph != graph)
                    max = Math.max(max, computeMax(child, distance + child.delay));
            }
        }
        if (node == graph.head) {
            final long duration = graph.getDuration();
            final TimingNode tail = graph.tail;
            // Mirror of the tail case: with distance 10 and duration 4, the tail is explored at
            // 14, and 14 minus the tail's delay is also a candidate.
            final long remaining = distance + duration;
            max = Math.max(max, computeMax(tail, remaining));
            max = Math.max(max, remaining - tail.delay);
        }
        return max;
    }

    public ArrayList nodes;
    public TimingGraph graph;
}
