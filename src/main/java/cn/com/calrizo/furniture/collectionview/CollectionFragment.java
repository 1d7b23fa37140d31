package cn.com.calrizo.furniture.collectionview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.calrizo.furniture.MainApplication;
import cn.com.calrizo.furniture.signal.Signal;
import cn.com.calrizo.furniture.signal.SignalFactory;
import cn.com.calrizo.furniture.utils.factories.ViewFactory;

import javax.inject.Inject;

/**
 * Holds the collection view of a {@link CollectionActivity} and tells listeners when it resumes.
 */
public class CollectionFragment extends Fragment {
    @Inject SignalFactory _signalFactory;
    @Inject ViewFactory _viewFactory;

    private final SignalFactory.SignalImpl<Void> _resumedSignal;

    public CollectionFragment() {
        // Injected on creation rather than on attach, so the resumed signal exists as soon as
        // ViewFactory hands the fragment out.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _resumedSignal = _signalFactory.createSignal();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return _viewFactory.createCollectionFragmentLayout(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        _resumedSignal.dispatch(null);
    }

    /**
     * Dispatched each time the fragment resumes.
     */
    public Signal<Void> getResumedSignal() {
        return _resumedSignal;
    }
}
