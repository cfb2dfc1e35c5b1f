package app.video.core.history;

import com.torrino.zhuanzhuan.entity.HistoryEntity;

/**
 * Watch history: one row a video, the latest one.
 */
public class HistoryStore {
    public static void save(HistoryEntity historyEntity) {
        // updateAll returns how many rows it changed. 0 means this video has no row yet, so one is
        // inserted, keeping one row per vod_id.
        if (historyEntity.updateAll("vod_id = ?", String.valueOf(historyEntity.vod_id)) == 0) {
            historyEntity.save();
        }
    }
}
