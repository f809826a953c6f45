// Stand-in for Google Play services' com.google.android.gms.tagmanager.ContainerHolder: holds a
// loaded Tag Manager container and the status of its loading.
package com.google.android.gms.tagmanager;

import com.google.android.gms.common.api.Result;

public interface ContainerHolder extends Result {
}
