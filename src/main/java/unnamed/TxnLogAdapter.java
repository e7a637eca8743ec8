package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvavio.nbport.R;
import com.melvavio.nbport.model.SumAmtModel;
import com.melvavio.nbport.model.TxnLogModel;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 交易记录：按月分组，每月第一条（rsv4 为 "1"）上方显示月份与当月合计金额
 */
public class TxnLogAdapter extends BaseAdapter {

    public Context context;
    public List<TxnLogModel> logs;
    public List<SumAmtModel> sums;

    public TxnLogAdapter(Context context, List<TxnLogModel> logs, List<SumAmtModel> sums) {
        this.context = context;
        this.logs = logs;
        this.sums = sums;
    }

    @Override
    public int getCount() {
        return logs == null ? 0 : logs.size();
    }

    @Override
    public Object getItem(int position) {
        return logs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_txn_log, parent, false);
        }
        TxnLogModel log = logs.get(position);
        View header = convertView.findViewById(R.id.ll_month);
        if ("1".equals(log.getRsv4())) {
            header.setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.tv_month)).setText(log.getYearMonth());
            ((TextView) convertView.findViewById(R.id.tv_month_sum)).setText("合计：￥" + log.getSumamt());
        } else {
            header.setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.tv_txn_type)).setText(log.getStatusDesc() == null ? log.getTxnType() : log.getStatusDesc());
        ((TextView) convertView.findViewById(R.id.tv_txn_time)).setText(log.getTxnTime() == null ? ""
                : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(log.getTxnTime()));
        ((TextView) convertView.findViewById(R.id.tv_txn_amount)).setText("￥" + log.getOrderAmt());
        return convertView;
    }
}
