// Stand-in for Fragmentation (me.yokeyword.fragmentation), which no registry serves under this package:
// the type SupportActivity's fragment helpers take. SupportFragment is its one implementation.
package me.yokeyword.fragmentation;

public interface ISupportFragment {
}
