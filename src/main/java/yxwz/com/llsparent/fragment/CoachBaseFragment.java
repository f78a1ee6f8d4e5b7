/*
 * Shows a coach's description and image grid, fetched once through CoachModel.getcoachinfo for
 * ContactUtils.coach_id when the activity is created. The views are looked up before the request
 * because the callback writes into them. When images arrive, a fresh adapter is set on the grid. A
 * list of the image URLs, in the same order, is handed to BrowseActivity together with the tapped
 * position.
 */
package yxwz.com.llsparent.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;

import yxwz.com.llsparent.R;
import yxwz.com.llsparent.activity.BrowseActivity;
import yxwz.com.llsparent.adapter.CoachImageViewGvAdapter;
import yxwz.com.llsparent.entity.TeacherBean;
import yxwz.com.llsparent.model.CoachModel;
import yxwz.com.llsparent.utils.ContactUtils;
import yxwz.com.llsparent.utils.OnDataCallback;
import yxwz.com.llsparent.view.MyGridView;

public class CoachBaseFragment extends Fragment {
    private TextView des;
    private MyGridView gv;
    private CoachImageViewGvAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coachbase, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        des = (TextView) getView().findViewById(R.id.cb_des);
        gv = (MyGridView) getView().findViewById(R.id.cb_gv);
        getData();
    }


    private void getData() {
        new CoachModel().getcoachinfo(new OnDataCallback<TeacherBean>() {
            @Override
            public void onSuccess(TeacherBean data) {
                // A null bean changes nothing on screen.
                if (data != null) {
                    // A null description leaves the text view as it was.
                    if (data.getCoach_content() != null) {
                        des.setText(data.getCoach_content());
                    }
                    gv.setFocusable(false);
                    if (data.getImages() != null && !data.getImages().isEmpty()) {

                        // A new adapter is built on each successful load instead of refilling the
                        // old one.
                        adapter = new CoachImageViewGvAdapter(data.getImages());
                        gv.setAdapter(adapter);
                        // Built in image order so that a grid position indexes the same URL:
                        // tapping the third cell sends currentview 2, which matches urls.get(2).
                        final ArrayList<String> urls = new ArrayList<>();
                        for (int i = 0; i < data.getImages().size(); i++) {
                            urls.add(data.getImages().get(i).getCoach_images());
                        }
                        // The listener is attached only when images exist, so without them the
                        // grid has no click handling.
                        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(getActivity(), BrowseActivity.class);
                                intent.putStringArrayListExtra("imgurl", urls);
                                intent.putExtra("currentview", position);
                                startActivity(intent);
                            }
                        });
                    }

                }
            }

            // Failures are ignored and the screen keeps its previous content.
            @Override
            public void onFailure(String cause) {

            }
        }, ContactUtils.coach_id);
    }
}
