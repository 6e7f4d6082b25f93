// Stand-in for AMap's POI search (com.amap.api.services.poisearch); looks names up in pois.txt beside this class.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class PoiSearch {
    /** 成功的返回码 */
    public static final int CODE_SUCCESS = 1000;
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /** 名称含关键字的 POI（每行：名称、地址、纬度、经度，以 Tab 分隔），结果在主线程回调 */
    public void searchPOIAsyn() {
        final ArrayList<PoiItem> pois = new ArrayList<>();
        int code = CODE_SUCCESS;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                PoiSearch.class.getResourceAsStream("pois.txt"), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] f = line.split("\t");
                // Lines without exactly four tab-separated fields are skipped, and a match is a
                // plain case-sensitive substring of the name, not AMap's server-side search.
                if (f.length == 4 && f[0].contains(query.keyword)) {
                    pois.add(new PoiItem(new LatLonPoint(Double.parseDouble(f[2]), Double.parseDouble(f[3])), f[0], f[1]));
                }
            }
        } catch (IOException e) {
            code = 1900;
        }
        final int rCode = code;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPoiSearched(new PoiResult(pois), rCode);
            }
        });
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);
    }

    public static class Query {
        private final String keyword;

        /** 替身只按关键字查找，类型和城市不限 */
        public Query(String keyword, String ctgr, String city) {
            this.keyword = keyword;
        }
    }
}
