#import <UIKit/UIKit.h>
#import "LVDOAdView.h"
#import "LVDOInterstitialView.h"

// Sample app of the LW SDK: shows one ad view or interstitial, set up in viewDidLoad.
@interface NewViewController : UIViewController <LVDOAdViewDelegate, LVDOInterstitialViewDelegate>
{
	LVDOAdView *adView;
	LVDOInterstitialView *intView;
}
@end
