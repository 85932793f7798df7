package dual.direction.iloveyoudualphotoframe.LVPB_util;

import androidx.core.content.FileProvider;

/**
 * Adds nothing to FileProvider. It only gives this package its own provider class.
 */
public class LVPB_GenericFileProvider extends FileProvider {
}
