/*
 * Retrofit endpoints relative to base_url. Each returns an Observable of Root, which
 * HttpTransformer moves onto the io threads and HttpObserver unwraps by its code. Lists come a
 * page at a time inside a ListRoot.
 */
package com.torrino.zhuanzhuan.http;

import com.leibown.base.http.Root;
import com.torrino.zhuanzhuan.entity.ComicSectionEntity;
import com.torrino.zhuanzhuan.entity.ComicsEntity;
import com.torrino.zhuanzhuan.entity.EpisodesEntity;
import com.torrino.zhuanzhuan.entity.ListRoot;
import com.torrino.zhuanzhuan.entity.MovieSourceEntity;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.List;

public interface HttpService {
    @GET("api/comic/detail")
    Observable<Root<ComicsEntity>> getComicsDetails(@Query("comic_id") int comic_id);

    /**
     * page counts from 1 with limit items per page, so page n with limit 1 is the chapter at index
     * n - 1; ComicWatchActivity relies on this.
     */
    @GET("api/comic/section")
    Observable<Root<ListRoot<ComicSectionEntity>>> getComicSection(@Query("page") int page, @Query("limit") int limit, @Query("comic_id") int comic_id);

    @GET("api/vod/episodes")
    Observable<Root<ListRoot<EpisodesEntity>>> getMoviesPlayersEpisodes(@Query("page") int page, @Query("limit") int limit, @Query("vod_id") int vod_id, @Query("code") String code);

    /**
     * The sources of one episode; an episode that has only a direct url answers it in Root.url.
     */
    @GET("api/vod/sources")
    Observable<Root<List<MovieSourceEntity>>> getIndex(@Query("vod_id") int vod_id, @Query("player") String player, @Query("ju_id") int ju_id);
}
