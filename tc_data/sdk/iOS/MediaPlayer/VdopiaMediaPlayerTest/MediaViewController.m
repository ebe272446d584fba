#import "MediaViewController.h"

@implementation MediaViewController

- (void)viewDidLoad
{
	[super viewDidLoad];
	// The automation writes the channel's API key here for each test case.
	mediaPlayer = [[MVDOMediaPlayer alloc] initWithFrame:self.view.bounds adUnitID:@"API_KEY" delegate:self];
	[self.view addSubview:mediaPlayer.view];
	playButton = [UIButton buttonWithType:UIButtonTypeSystem];
	[playButton setTitle:@"Play" forState:UIControlStateNormal];
	[playButton addTarget:self action:@selector(play:) forControlEvents:UIControlEventTouchUpInside];
	[self.view addSubview:playButton];
}

- (void)play:(id)sender
{
	[mediaPlayer playVideo:[[NSBundle mainBundle] URLForResource:@"video" withExtension:@"mp4"]];
}

@end
