package mvp;

/**
 * The presenter side of an MVP screen: it holds its view from attach until detach.
 */
public interface BasePresenter<V extends BaseView> {

    void attach(V view);

    void detach();
}
