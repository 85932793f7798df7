// Stand-in for the Unity Ads SDK, an ad service that is not rebuilt here.
package com.unity3d.services.banners;

public class BannerErrorInfo {
}
