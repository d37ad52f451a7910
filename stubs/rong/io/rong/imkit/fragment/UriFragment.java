// Stand-in for RongCloud IMKit's io.rong.imkit.fragment.UriFragment: a support Fragment given a rong:// uri (setUri, kept
// in its arguments, else the activity intent's data); initFragment(uri) runs once the view exists, if there is a uri.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public abstract class UriFragment extends Fragment {
    private static final String RONG_URI = "RONG_URI";

    public void setUri(Uri uri) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        args.putParcelable(RONG_URI, uri);
        if (getArguments() == null) setArguments(args);
    }

    public Uri getUri() {
        Uri uri = getArguments() != null ? (Uri) getArguments().getParcelable(RONG_URI) : null;
        return uri != null || getActivity() == null ? uri : getActivity().getIntent().getData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Uri uri = getUri();
        if (uri != null) initFragment(uri);
    }

    protected abstract void initFragment(Uri uri);
}
