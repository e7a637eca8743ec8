package unnamed;

import com.alibaba.fastjson.JSON;
import com.melvavio.nbport.model.IndexItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析 appOrderGet 返回的首页应用顺序（IndexMoreActivity 用 appOrderSave 保存的 IndexItem JSON 数组）。
 */
public final class IndexItemParser {

    public static final String MORE_TITLE = "更多服务";
    public static final String MORE_ICON = "icon_index_more";

    /**
     * 解析失败或没有有效条目时返回空列表（调用方改用默认菜单）。
     * 首页不显示编辑按钮，编辑标志清零；"更多服务"始终放在最后。
     */
    public static List<IndexItem> parse(String appOrder) {
        List<IndexItem> result = new ArrayList<>();
        List<IndexItem> items;
        try {
            items = JSON.parseArray(appOrder, IndexItem.class);
        } catch (Exception e) {
            return result;
        }
        if (items == null) {
            return result;
        }
        for (IndexItem item : items) {
            if (item == null || item.getImageName() == null || item.getTitle() == null
                    || MORE_TITLE.equals(item.getTitle()) || result.contains(item)) {
                continue;
            }
            item.setEditFlag(0);
            result.add(item);
        }
        if (!result.isEmpty()) {
            result.add(new IndexItem(MORE_ICON, MORE_TITLE, 0));
        }
        return result;
    }
}
