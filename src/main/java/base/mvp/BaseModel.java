package base.mvp;

/**
 * Marks the models the presenters read.
 */
public interface BaseModel {
}
