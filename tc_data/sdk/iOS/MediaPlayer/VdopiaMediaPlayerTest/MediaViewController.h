#import <UIKit/UIKit.h>
#import "MVDOMediaPlayer.h"

// Sample app of the MediaPlayer SDK: a player with a Play button; the SDK plays its preroll ad before the video.
@interface MediaViewController : UIViewController <MVDOMediaPlayerDelegate>
{
	MVDOMediaPlayer *mediaPlayer;
	UIButton *playButton;
}
@end
