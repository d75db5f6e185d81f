package layout;

import java.util.ArrayList;

/** A widget with children. */
public class LayoutContainer extends LayoutWidget {
    public final ArrayList<LayoutWidget> children = new ArrayList<>();
    public final DependencyGraph dependencyGraph = new DependencyGraph();
    public int optimizationLevel;

    /** A child with match-constraints on an axis takes this container's size on it; the others keep theirs. */
    public void layout() {
        for (LayoutWidget child : children) {
            if (child.dimensionBehaviors[0] == 3) {
                child.setWidth(getWidth());
            }
            if (child.dimensionBehaviors[1] == 3) {
                child.setHeight(getHeight());
            }
        }
        dependencyGraph.needsBuildGraph = false;
    }

    public static final class DependencyGraph {
        public boolean needsBuildGraph;
    }
}
