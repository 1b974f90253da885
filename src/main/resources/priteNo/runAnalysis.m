% Stand-in for the component's original runAnalysis.m, which is not in this repository and
% nothing says what it analyses: prints each input's position, class, size and value.
function runAnalysis(in1, in2, in3, in4)
    if nargin >= 1, report(1, in1); end
    if nargin >= 2, report(2, in2); end
    if nargin >= 3, report(3, in3); end
    if nargin >= 4, report(4, in4); end
end

function report(position, value)
    fprintf('input %d: %s %s\n', position, class(value), mat2str(size(value)));
    disp(value);
end
