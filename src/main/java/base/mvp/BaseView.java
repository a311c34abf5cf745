package base.mvp;

/**
 * A screen a presenter drives. The screens' base classes show the message as a toast.
 */
public interface BaseView {

    void showMessage(String message);
}
