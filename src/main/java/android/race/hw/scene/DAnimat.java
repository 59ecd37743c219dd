package android.race.hw.scene;

public class DAnimat {
}
