package app.gnss4;

/**
 * Parallel per-node arrays indexed by node id. Child indices must form a tree in which every path
 * ends at a node whose threshold is exactly -2.0, or predict keeps recursing.
 */
public final class DecisionTree {
    public int[] leftChild;     // child node taken when the feature is <= the threshold
    public int[] rightChild;    // child node taken when the feature is > the threshold
    public int[] featureIndex;  // first coordinate defines nodes, index of feature to split on
    public double[] threshold;  // first coordinate defines nodes, threshold for feature to split on (-2.0 marks a leaf)
    public int[] leafValue;     // first coordinate defines nodes, value of leaf node
    /**
     * Thresholds come before feature indices here, unlike the field order.
     */
    public DecisionTree(int[] lc, int[] ra, double[] th, int[] fi, int[] lv) {
        this.leftChild = lc;
        this.rightChild = ra;
        this.featureIndex = fi;
        this.threshold = th;
        this.leafValue = lv;
    }

    // Recursively traverse the tree to predict a class for the input.
    public final int predict(double[] x, int node) {
        // If this node is a leaf (threshold == -2.0), return the leaf's predicted class
        if (threshold[node] == -2.0) return leafValue[node];
        // Otherwise, go left or right based on the feature threshold comparison
        return x[featureIndex[node]] <= threshold[node] ? predict(x, leftChild[node]) : predict(x, rightChild[node]);
    }
}
