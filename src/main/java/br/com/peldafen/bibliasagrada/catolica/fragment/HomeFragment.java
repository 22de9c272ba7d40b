/*
 * Fills a plain list with the labels of the topics returned by the hosting activity's list
 * repository, in the same order, so a row's position indexes straight back into the topics list. A
 * tap stores the chosen topic's value and label in preferences under the MailSender keys and then
 * opens ListOfList2Activity. The choice is handed over through preferences, not through intent
 * extras.
 */
package br.com.peldafen.bibliasagrada.catolica.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.activity.BaseAppCompatActivity;
import br.com.peldafen.bibliasagrada.catolica.activity.ListOfList2Activity;
import br.com.peldafen.bibliasagrada.catolica.model.LabeledValue;
import br.com.lanlelin.utils.IntentUtils;
import br.com.lanlelin.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import mail.MailSender;

/**
 * Home of ListOfListActivity: the topics of the list file (LIST_OF_LIST_DB_FILE_NAME);
 * a tap opens the verses of the topic in ListOfList2Activity.
 */
public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.listview, container, false);

        // The host must be a BaseAppCompatActivity, or this cast fails. The list is final so the
        // click listener can index into it.
        final List<LabeledValue> topics = ((BaseAppCompatActivity) getActivity()).getListRepository().getThemes();
        List<String> labels = new ArrayList<>();
        for (LabeledValue topic : topics) {
            labels.add(topic.getLabel());
        }

        ListView list = (ListView) view.findViewById(R.id.listView);
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                PreferenceStore prefs = new PreferenceStore(getActivity());
                // Both keys are written before the activity starts, so the new screen finds the
                // topic just tapped; a later tap overwrites them.
                prefs.putInt(MailSender.TOPIC_ID, topics.get(position).getValue());
                prefs.putString(MailSender.TOPIC_NAME, topics.get(position).getLabel());
                IntentUtils.startActivity(getActivity(), ListOfList2Activity.class);
            }
        });
        return view;
    }
}
