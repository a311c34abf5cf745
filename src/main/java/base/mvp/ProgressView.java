package base.mvp;

/**
 * A view that shows the progress of a presenter's work; the sub-interfaces declare how.
 */
public interface ProgressView extends BaseView {
}
