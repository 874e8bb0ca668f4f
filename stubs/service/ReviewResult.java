// Stand-in for Play Core's answer type of the review service connection.
package service;

public class ReviewResult {
}
