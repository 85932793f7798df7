package dual.direction.iloveyoudualphotoframe.LVPB_util;

import unnamed.FileProviderBase;

/**
 * Adds nothing to FileProviderBase. It only gives this package its own provider class.
 */
public class LVPB_GenericFileProvider extends FileProviderBase {
}
