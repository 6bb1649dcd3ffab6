package me.drarefen.chesttracker.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Класс конфигурации мода ChestTracker.
 * Хранит все настройки мода, включая список отслеживаемых сундуков,
 * предметы по умолчанию и периоды отображения статистики.
 *
 * Конфигурационный файл сохраняется в стандартной директории конфигов Fabric.
 */
@Environment(EnvType.CLIENT)
public class ChestTrackerConfig {

    /**
     * This is resolved when the class loads, so the Fabric loader must already be running.
     */
    private static final File CONFIG_FILE = new File(FabricLoader.getInstance().getConfigDir().toFile(), "chest_tracker.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    // Стандартный предмет для отслеживания (по умолчанию - мёд)
    public String defaultTrackedItemId = "minecraft:honey_bottle";

    // Периоды времени для отображения статистики (в минутах)
    // По умолчанию: 5м, 10м, 30м, 1ч
    public List<Integer> displayPeriodMinutes = new ArrayList<>(Arrays.asList(5, 10, 30, 60));

    // Стандартное значение таймера обратного отсчёта цикла (в минутах)
    public int defaultCountdownMinutes = 60;

    // Список всех отслеживаемых сундуков
    public List<ChestData> trackedChests = new ArrayList<>();

    /**
     * Загружает конфигурацию из файла или создаёт новую с дефолтными значениями.
     *
     * @return загруженная или новая конфигурация
     */
    public static ChestTrackerConfig load() {
        if (CONFIG_FILE.exists()) {
            try (FileReader reader = new FileReader(CONFIG_FILE)) {
                // Gson returns null for an empty file. JSON keys that are missing keep the field
                // initializers, because Gson uses the no-argument constructor.
                ChestTrackerConfig config = GSON.fromJson(reader, ChestTrackerConfig.class);
                if (config != null) {
                    return config;
                }
            } catch (IOException | JsonParseException e) {
                // An unreadable or malformed file gives the defaults but is not overwritten here.
                e.printStackTrace();
                return new ChestTrackerConfig();
            }
        }
        // Reached when the file is missing or empty. The defaults are written to disk at once.
        ChestTrackerConfig config = new ChestTrackerConfig();
        config.save();
        return config;
    }

    /**
     * Сохраняет текущую конфигурацию в файл.
     */
    public void save() {
        // This overwrites the whole file on every save. Write errors are only printed.
        try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
            GSON.toJson(this, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Класс данных для хранения информации об одном отслеживаемом сундуке.
     */
    @Environment(EnvType.CLIENT)
    public static class ChestData {

        // Позиция сундука в мире
        public int x, y, z;

        // Идентификатор измерения (например, "minecraft:overworld")
        public String dimension;

        // ID отслеживаемого предмета (null = используется дефолтный)
        public String trackedItemId = null;

        // Время первого начала отслеживания
        public long firstTrackedTime = 0;

        // Общее количество произведённых предметов
        public int totalProduced = 0;

        // Последнее зарегистрированное количество предметов
        public int lastCount = -1;

        // История снимков количества для расчёта скорости
        public List<Snapshot> snapshots = new ArrayList<>();

        // Данные таймера обратного отсчёта
        // Время начала текущего цикла добычи (System.currentTimeMillis())
        public long countdownStartTime = 0;
        // Продолжительность цикла в мс
        public long countdownDurationMs = 0;
        // Флаг отправки уведомления (не сохраняется в файл)
        public transient boolean countdownNotified = false;

        /**
         * The no-argument constructor is kept so Gson can create instances while loading.
         */
        public ChestData() {
        }

        public ChestData(int x, int y, int z, String dimension) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.dimension = dimension;
        }

        /**
         * Получает эффективный ID предмета для отслеживания.
         * Если для сундука задан индивидуальный предмет - возвращает его,
         * иначе возвращает дефолтный предмет из конфигурации.
         *
         * @param config основная конфигурация мода
         * @return ID отслеживаемого предмета
         */
        public String getEffectiveItemId(ChestTrackerConfig config) {
            // An empty string is treated the same as null and falls back to the default item.
            return trackedItemId != null && !trackedItemId.isEmpty()
                    ? trackedItemId
                    : config.defaultTrackedItemId;
        }

        /**
         * Добавляет новый снимок количества предметов с текущим временем.
         * Автоматически ограничивает историю последними 200 снимками.
         *
         * @param count текущее количество предметов
         */
        public void addSnapshot(int count) {
            long now = System.currentTimeMillis();
            snapshots.add(new Snapshot(now, count));
            // Only the 200 newest snapshots are kept, and the oldest are dropped first. A period
            // that reaches past the oldest kept snapshot is measured from that oldest one.
            while (snapshots.size() > 200) {
                snapshots.remove(0);
            }
        }

        /**
         * Вычисляет скорость производства для указанного периода времени.
         * Находит ближайший снимок к началу периода и вычисляет разницу.
         *
         * @param periodMinutes период времени в минутах
         * @return скорость производства предметов/час, или -1 если недостаточно данных
         */
        public double getRateForPeriod(int periodMinutes) {
            if (snapshots.size() < 2) return -1;

            long now = System.currentTimeMillis();
            // The long cast keeps the millisecond math out of int overflow. For example, 60
            // minutes gives 3,600,000 ms.
            long targetTime = now - (long) periodMinutes * 60 * 1000;

            Snapshot latest = snapshots.get(snapshots.size() - 1);

            Snapshot closest = null;
            long closestDiff = Long.MAX_VALUE;

            for (Snapshot s : snapshots) {
                long diff = Math.abs(s.timestamp - targetTime);
                if (diff < closestDiff) {
                    closestDiff = diff;
                    closest = s;
                }
            }

            // The scan keeps the first snapshot at the smallest distance from the target time. If
            // that is the newest snapshot, there is no earlier point to compare with. For example,
            // with a 5-minute period and only snapshots from the last minute, the result is -1
            // rather than a rate over a tiny span.
            if (closest == null || closest == latest) return -1;

            long timeDiff = latest.timestamp - closest.timestamp;
            // Two snapshots can share a millisecond timestamp. This guard stops a division by zero
            // in that case.
            if (timeDiff <= 0) return -1;

            int countDiff = latest.count - closest.count;
            // A drop in count, such as items taken out of the chest, counts as zero production
            // rather than a negative rate.
            if (countDiff < 0) countDiff = 0;

            // For example, 30 items over 1,800,000 ms gives 0.5 hours and a rate of 60 items per
            // hour.
            double hours = timeDiff / (1000.0 * 60 * 60);
            return countDiff / hours;
        }

        /**
         * Получает количество произведённых предметов за указанный период времени.
         *
         * @param periodMinutes период времени в минутах
         * @return количество произведённых предметов, или -1 если недостаточно данных
         */
        public int getProducedInPeriod(int periodMinutes) {
            if (snapshots.size() < 2) return -1;

            long now = System.currentTimeMillis();
            long targetTime = now - (long) periodMinutes * 60 * 1000;

            Snapshot latest = snapshots.get(snapshots.size() - 1);

            Snapshot closest = null;
            long closestDiff = Long.MAX_VALUE;

            for (Snapshot s : snapshots) {
                long diff = Math.abs(s.timestamp - targetTime);
                if (diff < closestDiff) {
                    closestDiff = diff;
                    closest = s;
                }
            }

            // Same rule as in the rate calculation. The newest snapshot being closest to the
            // period start means there is not enough history.
            if (closest == null || closest == latest) return -1;

            // Removals from the chest are clamped to 0, so this never returns a negative count.
            return Math.max(latest.count - closest.count, 0);
        }

        // ========== Методы таймера обратного отсчёта ==========

        /**
         * Проверяет, активен ли таймер обратного отсчёта.
         *
         * @return true если таймер запущен
         */
        public boolean isCountdownActive() {
            // A zero start time or zero duration means "stopped". So startCountdown(0) leaves the
            // timer inactive.
            return countdownStartTime > 0 && countdownDurationMs > 0;
        }

        /**
         * Получает оставшееся время таймера в миллисекундах.
         *
         * @return оставшееся время в мс, или 0 если таймер неактивен или истёк
         */
        public long getCountdownRemainingMs() {
            if (!isCountdownActive()) return 0;
            long elapsed = System.currentTimeMillis() - countdownStartTime;
            return Math.max(0, countdownDurationMs - elapsed);
        }

        /**
         * Проверяет, истёк ли таймер обратного отсчёта.
         *
         * @return true если таймер активен и время вышло
         */
        public boolean isCountdownExpired() {
            // The remaining time is clamped at 0, so "<= 0" here means the full duration has
            // passed.
            return isCountdownActive() && getCountdownRemainingMs() <= 0;
        }

        /**
         * Запускает таймер обратного отсчёта с указанной длительностью.
         *
         * @param minutes длительность цикла в минутах
         */
        public void startCountdown(int minutes) {
            countdownStartTime = System.currentTimeMillis();
            // The long cast prevents int overflow for large minute values.
            countdownDurationMs = (long) minutes * 60 * 1000;
            countdownNotified = false;
        }

        /**
         * Останавливает таймер обратного отсчёта.
         */
        public void stopCountdown() {
            countdownStartTime = 0;
            countdownDurationMs = 0;
            countdownNotified = false;
        }

        // ========== Сброс отслеживания ==========

        /**
         * Сбрасывает статистику для перезапуска отслеживания.
         * Очищает все данные кроме позиции, измерения и настроек предмета.
         */
        public void resetTracking() {
            // The start time is set to the reset moment rather than 0. The position, dimension,
            // item override and countdown are kept.
            firstTrackedTime = System.currentTimeMillis();
            totalProduced = 0;
            lastCount = -1;
            snapshots.clear();
            // Таймер не сбрасываем при ресете добычи (он независимый)
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ChestData chestData = (ChestData) o;
            // Identity is position plus dimension only. Two entries for the same block are equal
            // even if their statistics differ.
            return x == chestData.x && y == chestData.y && z == chestData.z && Objects.equals(dimension, chestData.dimension);
        }

        @Override
        public int hashCode() {
            // Uses the same fields as equals, so entries can be looked up in hash-based
            // collections by position.
            return Objects.hash(x, y, z, dimension);
        }
    }

    /**
     * Снимок количества предметов в момент времени.
     * Используется для расчёта скорости производства.
     */
    @Environment(EnvType.CLIENT)
    public static class Snapshot {
        // Время снимка (System.currentTimeMillis())
        public long timestamp;
        // Количество предметов в сундуке в этот момент
        public int count;

        /**
         * The no-argument constructor is kept so Gson can create snapshots while loading.
         */
        public Snapshot() {
        }

        public Snapshot(long timestamp, int count) {
            this.timestamp = timestamp;
            this.count = count;
        }
    }
}
