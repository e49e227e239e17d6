package app.account;

import com.amazon.identity.auth.device.api.authorization.Region;
import com.amazon.identity.auth.device.authorization.Stage;

/**
 * Amazon login configuration.
 */
public abstract class AmazonAuthConfig {

    /**
     * Public and mutable, so the synchronized getter does not stop direct writes to this field.
     */
    public static Stage stage = Stage.PROD;

    static {
        // The region is a local that is never stored, so this block has no lasting effect.
        Region region = Region.AUTO;
    }

    /**
     * A synchronized getter for the Stage value in use.
     * @return {@link Stage Stage}
     */
    public static synchronized Stage getStage() {
        return stage;
    }
}
