package fast.battery.charger.app;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.myandroidbatterylifesaverandroidtools.googleplay.R;

public class DetailListAdapter extends ArrayAdapter<String> {

    private final Activity activity;
    private final String[] names;
    private final String[] values;
    private final Integer[] icons;

    public DetailListAdapter(Activity activity, String[] names, String[] values, Integer[] icons) {
        super(activity, R.layout.detail_list_row, names);

        this.activity = activity;
        this.names = names;
        this.icons = icons;
        this.values = values;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View rowView= inflater.inflate(R.layout.detail_list_row, null, true);

        ImageView icon = rowView.findViewById(R.id.detailImageView);
        TextView name = rowView.findViewById(R.id.text_detail_name);
        TextView value = rowView.findViewById(R.id.text_detail_value);
        CardView cardView = rowView.findViewById(R.id.about_1);

        name.setText(names[position]);
        value.setText(values[position]);
        icon.setImageResource(icons[position]);
        cardView.setCardBackgroundColor(activity.getResources().getColor(R.color.cardcolor));
        cardView.setCardElevation(0);

        return rowView;
    }
}
