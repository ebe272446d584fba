#import "NewViewController.h"

@implementation NewViewController

// The automation rewrites the body of viewDidLoad for each test case.
- (void)viewDidLoad
{
[super viewDidLoad];
}

@end
