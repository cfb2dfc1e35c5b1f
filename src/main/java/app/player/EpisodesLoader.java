/*
 * Fetches all of one video's episodes for a player code. It requests pages of 50 one after another
 * and appends each page to the list the caller passes in. It stops once that list holds as many
 * items as the server's reported count, then hands the filled list to the optional callback.
 */
package app.player;

import androidx.annotation.Nullable;

import com.leibown.base.http.HttpObserver;
import com.leibown.base.http.RetrofitManager;
import com.leibown.base.http.Root;
import com.torrino.zhuanzhuan.entity.EpisodesEntity;
import com.torrino.zhuanzhuan.entity.ListRoot;
import com.torrino.zhuanzhuan.http.HttpService;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class EpisodesLoader {

    /**
     * No observeOn is applied, so the callback is not moved to the main thread, and the
     * accumulator is changed in place.
     */
    public static void loadAllEpisodes(final List<EpisodesEntity> accumulator, final int page, final int vodId, final String code, final @Nullable EpisodesCallback callback) {
        RetrofitManager
                .getInstance()
                .create(HttpService.class)
                .getMoviesPlayersEpisodes(page, 50, vodId,code)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new HttpObserver<ListRoot<EpisodesEntity>>() {
                    @Override
                    public void onSuccess(Root<ListRoot<EpisodesEntity>> root) {
                        accumulator.addAll(root.getData().getList());
                        // With a count of 120 and an empty list, page 1 brings it to 50, page 2 to
                        // 100 and page 3 to 120, and then the callback fires.
                        if (root.getData().getCount() > accumulator.size()) {
                            // 总数大于已加载数量，继续加载下一页
                            loadAllEpisodes(accumulator, page + 1, vodId, code,callback);
                        } else {
                            // 没有更多数据，通知回调
                            if (callback != null) {
                                callback.onLoaded(accumulator);
                            }
                        }
                    }
                });
    }

    public interface EpisodesCallback {
        void onLoaded(List<EpisodesEntity> list);
    }
}
