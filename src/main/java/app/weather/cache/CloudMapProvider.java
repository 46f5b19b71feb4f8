/*
 * Caches AccuWeather satellite cloud-map data in cloud_map.json and returns it as a CloudMap whose
 * image URLs have first been downloaded through Glide. fetch tries to refresh the file, using the
 * same .new, validate, rotate-to-.old scheme as the forecast downloads, and then always returns
 * readCache's result. readCache parses the file and returns null unless every image download
 * finishes in time. Unlike the forecast loaders, readCache never reads cloud_map.old.json.
 */
package app.weather.cache;

import accu.mapper.AccuWeatherMapper;
import app.data.WeatherDataConfig;
import storage.JsonFileReader;
import app.model.CloudMap;
import app.model.WeatherRequest;
import app.weather.request.WeatherRequests;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;
import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonCloudMapBean;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * ============================================================
 * AccuWeather 卫星云图缓存加载器
 *
 * 功能：
 *   1. 下载 cloud_map.json 到本地缓存（保留 .old 备份）
 *   2. 读取缓存时通过 Glide 并行预下载云图图片，限时 10 秒
 * ============================================================
 */
public final class CloudMapProvider extends LocationKeyLoader<CloudMap> {

    // ------------------------------------------------------------
    // isValid — 判断缓存是否仍有效
    // ------------------------------------------------------------

    @Override
    public boolean isValid(WeatherRequest param, CloudMap data) {
        // Null data is invalid. Data is valid up to and including expiresAt; after that, a 3-hour
        // grace period counted from fetchedAt applies. For example, with fetchedAt 12:00 and
        // expiresAt 12:30, the data is valid at 12:30, still valid at 14:00, and invalid at 15:00.
        if (data == null) return false;

        // 未超过 expiresAt 时直接有效
        boolean urlValid = System.currentTimeMillis() <= data.expiresAt;
        if (!urlValid) {
            // 超过 expiresAt 后，仅在 fetchedAt 之后 3 小时内仍视为有效
            long tolerance3h = 3 * 60 * 60 * 1000L;
            long fetchedAt = data.fetchedAt;
            long now = System.currentTimeMillis();
            if (now <= fetchedAt || now >= fetchedAt + tolerance3h) {
                return false;
            }
        }
        return true;
    }

    // ------------------------------------------------------------
    // readCache — 从本地文件读取并解析
    // ------------------------------------------------------------

    @Override
    public CloudMap readCache(WeatherRequest param) {
        // The lock on cloud_map.json stays held until every image wait below has finished.
        File cacheFile = new File(WeatherUtils.cacheDirFor(param.cityId, "AccuWeather") + "/cloud_map.json");

        fileHelper.lock(cacheFile);
        try {
            // 读取 JSON 并解析为 CloudMap 对象
            CloudMapReadToken readType = new CloudMapReadToken();
            CloudMap cloudMap = AccuWeatherMapper.parseCloudMap(
                    new JsonFileReader<>(readType).read(cacheFile),
                    param.cityId,
                    cacheFile.lastModified()
            );

            // 并行预加载图片（Glide + Future）
            if (cloudMap != null) {
                // Each image URL is submitted to Glide as a download-only request, so all images
                // download in parallel before any result is awaited.
                ArrayList<FutureTarget<File>> futures = new ArrayList<>();
                for (int i = 0; i < cloudMap.images.size(); i++) {
                    // 使用 Glide 仅下载图片到磁盘缓存
                    RequestBuilder<File> request = Glide.with(WeatherDataConfig.application)
                            .downloadOnly().load(cloudMap.images.get(i).url);
                    FutureTarget<File> callback = request.submit();
                    futures.add(callback);
                }

                // All waits share one 10-second deadline, but each wait gets at least 1000 ms, so
                // total waiting can exceed 10 seconds. For example, with 4 images where the first
                // takes 10 s, the other three may wait up to 1 s each, about 13 s in all. The
                // first error, interrupt or timeout stops the waiting.
                long deadline = System.currentTimeMillis() + 10000L;
                boolean allDone = true;
                for (int i = 0; i < futures.size(); i++) {
                    long remaining = Math.max(deadline - System.currentTimeMillis(), 1000L);
                    try {
                        futures.get(i).get(remaining, TimeUnit.MILLISECONDS);
                    } catch (ExecutionException | InterruptedException | TimeoutException ex) {
                        allDone = false;
                        break;
                    }
                }
                // Every target is cancelled afterwards, whether finished or not; cancel(false)
                // does not interrupt a download that is already running.
                for (int i = 0; i < futures.size(); i++) {
                    futures.get(i).cancel(false);
                }
                // One failed or late image makes the whole read return null, even though the JSON
                // parsed.
                if (!allDone) {
                    return null;
                }
            }

            return cloudMap;
        } finally {
            fileHelper.unlock(cacheFile);
        }
    }

    // ------------------------------------------------------------
    // fetch — 远程获取并写入缓存
    // ------------------------------------------------------------

    @Override
    public CloudMap fetch(WeatherRequest param) {
        // Unless supportsOffline is true, the download is tried direct, then through the proxy,
        // then direct again, and failure is logged only after all three fail. The cache is read in
        // every case, so an existing older cloud_map.json is still returned when the refresh
        // failed.
        if (!supportsOffline(param)) {
            // 依次尝试：直连、代理、再次直连

            if (!fetchCloudMap(false, param)) {
                if (!fetchCloudMap(true, param)) {
                    if (!fetchCloudMap(false, param)) {
                        WeatherDataConfig.logProxyUpdate("Accu.Cloud", false);
                    }
                }
            }
        }
        return readCache(param);
    }

    /**
     * 访问AccuWeather获取卫星云图
     */
    public boolean fetchCloudMap(boolean useProxy, WeatherRequest param) {
        // Returns true when cloud_map.json was modified less than 3 hours ago or a validated
        // download was rotated in. For example, if the file was modified at 09:00, a call at 11:59
        // skips the download. Validation requires a parsed body with a non-empty Satellite.Images
        // list.
        File currentFile = new File(WeatherUtils.cacheDirFor(param.cityId, "AccuWeather") + "/cloud_map.json");

        fileHelper.lock(currentFile);
        try {
            // 检查当前文件是否有效（3小时内）
            if (currentFile.exists()) {
                long modifiedTime = currentFile.lastModified();
                long now = System.currentTimeMillis();
                if (now > modifiedTime && now < modifiedTime + 3 * 60 * 60 * 1000L) {
                    return true;
                }
            }

            // 创建备份和临时文件
            File backupFile = new File(WeatherUtils.cacheDirFor(param.cityId, "AccuWeather") + "/cloud_map.old.json");
            File tempFile = new File(WeatherUtils.cacheDirFor(param.cityId, "AccuWeather") + "/cloud_map.new.json");

            long startTime = System.currentTimeMillis();
            WeatherRequests.MultiCloseInputStream inputStream = WeatherRequests.fetchAccuWeatherSatellite(
                    param.accuCityKey,
                    cityKeyProvider.getLanguage(),
                    useProxy);

            // 下载到临时文件
            boolean downloaded = downloader.write(inputStream, tempFile);
            if (downloaded) {
                WeatherDataConfig.logProxyUpdateWait("Accu.Cloud", startTime);

                // 校验
                CloudMapParseToken parseType = new CloudMapParseToken();
                _JsonCloudMapBean result = new JsonFileReader<>(parseType).read(tempFile);
                if (result != null && result.Satellite != null
                        && result.Satellite.Images != null && !result.Satellite.Images.isEmpty()) {

                    // 轮换：当前文件 → .old，临时文件 → 当前文件
                    boolean backupOk = !backupFile.exists() || backupFile.delete();
                    boolean currentOk = !currentFile.exists() || currentFile.renameTo(backupFile);
                    boolean moveOk = tempFile.renameTo(currentFile);

                    if (backupOk && currentOk && moveOk) {
                        WeatherDataConfig.logProxyUpdate("Accu.Cloud", true);
                        return true;
                    }
                }

                // Reached on failed validation or rotation; in debugMode it throws instead of
                // returning false.
                if (WeatherDataConfig.debugMode) {
                    throw new IllegalStateException("数据校验出现问题：" + param.cityName + ", " + currentFile.getAbsolutePath());
                }
            }
        } finally {
            fileHelper.unlock(currentFile);
        }

        return false;
    }
}
