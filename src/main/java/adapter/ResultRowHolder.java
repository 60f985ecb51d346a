package adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltevia.app.R;

/**
 * One row of a result chart: the opening date and the declared number. Used by
 * ResultChartAdapter (DelhiResultAdapter and MumbaiResultAdapter).
 */
public final class ResultRowHolder extends RecyclerView.ViewHolder {
    public final TextView dateText;
    public final TextView numberText;

    /**
     * Both views come from item_result_chart, and bind uses them without a null check, so both ids
     * must be in that layout.
     */
    public ResultRowHolder(View view) {
        super(view);
        this.dateText = view.findViewById(R.id.chartDate);
        this.numberText = view.findViewById(R.id.chartNumber);
    }

    /**
     * The header row is bold; every row sets its style, since rows are recycled.
     */
    public final void bind(String date, String number, boolean header) {
        // Both texts get the style on every bind, so a recycled header row does not stay bold as a
        // result row.
        int style = header ? Typeface.BOLD : Typeface.NORMAL;
        this.dateText.setText(date != null ? date : "");
        // A null typeface keeps the default font family and applies only the bold or normal style.
        this.dateText.setTypeface(null, style);
        this.numberText.setText(number != null ? number : "");
        this.numberText.setTypeface(null, style);
    }
}
